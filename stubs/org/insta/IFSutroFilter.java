/*
 * Stand-in for the filter library, which no registry serves: a colour transform that darkens towards purple.
 */
package org.insta;

import android.content.Context;

public class IFSutroFilter extends InstaFilter {

    public IFSutroFilter(Context context) {
        super("rgb = rgb * vec3(0.85, 0.75, 0.9);");
    }
}
