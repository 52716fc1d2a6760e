/* Stand-in for the AdColony video ad network (not served here): an ad. */
package com.jirbo.adcolony;

public class AdColonyAd {
}
