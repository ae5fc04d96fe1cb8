/*
 * Stand-in for the filter library, which no registry serves: a colour transform that raises contrast strongly.
 */
package org.insta;

import android.content.Context;

public class IFLomofiFilter extends InstaFilter {

    public IFLomofiFilter(Context context) {
        super("rgb = (rgb - 0.5) * 1.4 + 0.5;");
    }
}
