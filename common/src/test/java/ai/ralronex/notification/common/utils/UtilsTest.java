/*
 * Checks that StringUtil treats null and whitespace-only strings as blank, and that
 * ThreadPoolService.execute really runs a task. The latch is counted down by the task and awaited
 * for up to five seconds.
 */
package ai.ralronex.notification.common.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class UtilsTest {

    @Test
    void blankIsNullOrWhitespace() {
        assertTrue(StringUtil.isBlank(null));
        assertTrue(StringUtil.isBlank(" \t"));
        // isNotBlank is the inverse of isBlank, so a single space counts as not "not blank".
        assertFalse(StringUtil.isNotBlank(" "));
        assertTrue(StringUtil.isNotBlank("a"));
    }

    @Test
    void threadPoolRunsWhatItIsGiven() throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        ThreadPoolService.execute(ran::countDown);
        // await returns false on timeout, so a task that never runs fails the test instead of
        // hanging it.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
