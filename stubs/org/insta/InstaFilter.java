/*
 * Stand-in for the filter library, which no registry serves: a filter of the served gpuimage whose
 * fragment shader applies one colour transform, given as GLSL statements on rgb, to each pixel.
 */
package org.insta;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class InstaFilter extends GPUImageFilter {

    public InstaFilter(String transform) {
        super(NO_FILTER_VERTEX_SHADER, ""
                + "varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "void main() {\n"
                + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    lowp vec3 rgb = color.rgb;\n"
                + "    " + transform + "\n"
                + "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);\n"
                + "}");
    }
}
