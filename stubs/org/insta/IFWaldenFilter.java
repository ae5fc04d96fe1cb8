/*
 * Stand-in for the filter library, which no registry serves: a colour transform that lifts towards yellow.
 */
package org.insta;

import android.content.Context;

public class IFWaldenFilter extends InstaFilter {

    public IFWaldenFilter(Context context) {
        super("rgb = rgb * 0.9 + vec3(0.1, 0.1, 0.0);");
    }
}
