/*
 * Names the font files under the "fonts/" asset folder as asset-relative paths. It offers one
 * constant per font and a list of the same 21 paths for index-based choice. Interface fields are
 * implicitly public static final. Only the references are final, though: the list's contents can
 * still be changed by any code that reaches it.
 */
package com.Alvilio.GirlFriendPhotoEditor.model;

import java.util.ArrayList;

public interface FontsHelper {
   /**
    * Every path in this interface starts with this prefix, so each value can be passed straight to
    * an asset-based font loader.
    */
   String FONTS_PREFIX = "fonts/";
    /**
     * The same path GirlFriendApp sets as the Calligraphy default font.
     */
    String HELVETICA = "fonts/HelveticaNeueLTStd-Lt.otf";
    String COMING_SOON = "fonts/ComingSoon.ttf";
    /**
     * File names with spaces are used exactly as written, so the spaces must match the asset file
     * names.
     */
    String DUDE_HANK = "fonts/Dude Hank.otf";
    String DAMION_REGULAR = "fonts/Damion-Regular.ttf";
    String ALEXBRUSH = "fonts/AlexBrush-Regular.ttf";
    String DUDE_PATSY = "fonts/Dude Patsy.otf";
    String CHUNK_FIVE = "fonts/ChunkFive.ttf";
    String CICLE_FINA = "fonts/CicleFina.ttf";
    String BADSCRIPT = "fonts/BadScript-Regular.ttf";
    String CEDARVILLE = "fonts/Cedarville-Cursive.ttf";
    String BITTER = "fonts/Bitter-Regular.ttf";
    String AMATIC = "fonts/AmaticSC-Regular.ttf";
    String BLACKOUT = "fonts/Blackout Midnight.ttf";
    String DRACONIAN = "fonts/DraconianTypewritter001.ttf";
    String ABRILFATFACE = "fonts/AbrilFatface-Regular.ttf";
    String BLANCH = "fonts/BLANCH CAPS INLINE.otf";
    String ANTON = "fonts/Anton.ttf";
    String CODE_128 = "fonts/Code128.ttf";
    String BARRIO = "fonts/Barrio-Regular.otf";
    String CHICLE_REGULAR = "fonts/Chicle-Regular.ttf";
    String COVERED = "fonts/CoveredByYourGrace.ttf";

    /**
     * Double-brace initialisation builds an anonymous ArrayList subclass filled once when the
     * interface is loaded. Helvetica sits at index 0, and the others follow alphabetically,
     * ignoring case, so any stored index maps to the path at that position.
     */
    ArrayList<String> fonts = new ArrayList<String>(){{
       add(FONTS_PREFIX +"HelveticaNeueLTStd-Lt.otf");
        add(FONTS_PREFIX +"AbrilFatface-Regular.ttf");
        add(FONTS_PREFIX +"AlexBrush-Regular.ttf");
        add(FONTS_PREFIX +"AmaticSC-Regular.ttf");
        add(FONTS_PREFIX +"Anton.ttf");
        add(FONTS_PREFIX +"BadScript-Regular.ttf");
        add(FONTS_PREFIX +"Barrio-Regular.otf");
        add(FONTS_PREFIX +"Bitter-Regular.ttf");
        add(FONTS_PREFIX +"Blackout Midnight.ttf");
        add(FONTS_PREFIX +"BLANCH CAPS INLINE.otf");
        add(FONTS_PREFIX +"Cedarville-Cursive.ttf");
        add(FONTS_PREFIX +"Chicle-Regular.ttf");
        add(FONTS_PREFIX +"ChunkFive.ttf");
        add(FONTS_PREFIX +"CicleFina.ttf");
        add(FONTS_PREFIX +"Code128.ttf");
        add(FONTS_PREFIX +"ComingSoon.ttf");
        add(FONTS_PREFIX +"CoveredByYourGrace.ttf");
        add(FONTS_PREFIX +"Damion-Regular.ttf");
        add(FONTS_PREFIX +"DraconianTypewritter001.ttf");
        add(FONTS_PREFIX +"Dude Hank.otf");
        add(FONTS_PREFIX +"Dude Patsy.otf");
    }};
}
