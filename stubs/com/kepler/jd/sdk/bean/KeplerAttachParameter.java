// Stands in for JD Kepler's KeplerAttachParameter (vendor shopping SDK): extra parameters of a jump (none set here).
package com.kepler.jd.sdk.bean;

/**
 * Extra jump parameters.
 */
public class KeplerAttachParameter {
}
