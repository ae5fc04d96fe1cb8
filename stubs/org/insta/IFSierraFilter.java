/*
 * Stand-in for the filter library, which no registry serves: a colour transform that fades.
 */
package org.insta;

import android.content.Context;

public class IFSierraFilter extends InstaFilter {

    public IFSierraFilter(Context context) {
        super("rgb = rgb * 0.85 + 0.1;");
    }
}
