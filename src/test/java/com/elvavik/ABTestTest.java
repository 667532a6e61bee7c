/*
 * Checks that signing in a newly registered member loads that member's A/B buckets from the server
 * into ABTestManager and records the enabled tests in preferences.
 */
package com.elvavik;

import com.daltavia.ab.ABBucket;
import com.daltavia.ab.ABTestManager;
import com.elvavik.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** On sign-in the member's A/B buckets are fetched from the server, applied and stored. */
public class ABTestTest extends MemberTestBase {

    @Test
    public void signInFetchesAndStoresTheBuckets() throws Exception {
        ABTestManager ab = ABTestManager.Companion.getInstance();
        // Cleared first so that values left over from an earlier test cannot satisfy the checks
        // below.
        ab.supportMemberBuckets().forEach(ABBucket::clear);
        signIn(register("Xue", 0));

        // The buckets arrive asynchronously after sign-in, so the test polls for them.
        waitFor(() -> ab.getBuyTenRoses().booleanValue("ten_roses", false));
        assertEquals("b", ab.getVideoInviteTopDialogBucket().stringValue("bucket", ""));
        assertTrue(PrefUtils.getString(RuntimeEnvironment.getApplication(), "ab_tests_true", "").contains("ab_buy_ten_roses"));
    }
}
