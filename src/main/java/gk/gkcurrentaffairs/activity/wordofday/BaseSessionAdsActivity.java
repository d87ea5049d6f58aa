/*
 * Adds no members of its own, so subclasses get all their behaviour from
 * PageAdsAppCompactActivity.
 */
package gk.gkcurrentaffairs.activity.wordofday;

import com.adssdk.PageAdsAppCompactActivity;

public class BaseSessionAdsActivity extends PageAdsAppCompactActivity {

}
