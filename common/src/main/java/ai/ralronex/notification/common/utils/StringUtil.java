/*
 * Blank checks that accept null, backed by commons-lang3. Empty or whitespace-only text counts as
 * blank.
 */
package ai.ralronex.notification.common.utils;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {

  public static final boolean isBlank(final CharSequence cs) {
    if(null == cs)
      return true;
    else
      return StringUtils.isBlank(cs);
  }

  public static final boolean isNotBlank(final CharSequence cs) {
    return StringUtils.isNotBlank(cs);
  }
}
