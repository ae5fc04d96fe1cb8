/*
 * Stand-in for the filter library, which no registry serves: a colour transform that brightens and cools a little.
 */
package org.insta;

import android.content.Context;

public class IFAmaroFilter extends InstaFilter {

    public IFAmaroFilter(Context context) {
        super("rgb = rgb * 1.1 + vec3(0.0, 0.02, 0.06);");
    }
}
