package com.galvilio.skiptv;

import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/** Prints the closing 'N passed, N failed' line that CI reads. */
public class SummaryListener extends RunListener {
    @Override
    public void testRunFinished(Result r) {
        int failed = r.getFailureCount();
        int skipped = r.getIgnoreCount() + r.getAssumptionFailureCount();
        int passed = r.getRunCount() - failed - r.getAssumptionFailureCount();
        System.out.println("tests: " + passed + " passed, " + failed + " failed, " + skipped + " skipped");
    }
}
