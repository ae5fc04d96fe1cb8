/*
 * Stand-in for the filter library, which no registry serves: a colour transform that leaves the colours as they are.
 */
package org.insta;

import android.content.Context;

public class IFNormalFilter extends InstaFilter {

    public IFNormalFilter(Context context) {
        super("");
    }
}
