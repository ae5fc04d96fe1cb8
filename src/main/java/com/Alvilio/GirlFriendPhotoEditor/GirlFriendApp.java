/*
 * Builds the app-wide image catalogues once at startup and keeps them in public fields. It lists
 * the asset folders "0" to "5" and "girl" into string lists and groups the six numbered lists in
 * order in listarray. It then decodes the first five images of folder "5" into drawablearray. The
 * second step depends on listImages6 from the first, so the two blocks must stay in this order.
 * Finally it sets Calligraphy's default font, clears Glide's memory cache on the main thread, and
 * clears its disk cache on a new thread.
 */
package com.Alvilio.GirlFriendPhotoEditor;

import android.app.Application;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class GirlFriendApp extends Application {

   public ArrayList<String> listImages1;
    public ArrayList<String> listImages2;
    public ArrayList<String> listImages3;
    public ArrayList<String> listImages4;
    public ArrayList<String> listImages5;
    public ArrayList<String> listImages6;
    public ArrayList<String> listgirls;
    /**
     * Index i holds the file names of asset folder "i", so index 5 is the same list object as
     * listImages6. It stays empty if any listing call fails, because every add comes after all
     * seven list calls.
     */
    public ArrayList<ArrayList<String>> listarray;
    /**
     * Holds up to five decoded drawables, in the same order as the first five names in
     * listImages6.
     */
    public ArrayList<Drawable> drawablearray;
    /**
     * Scratch array used only to fill drawablearray; its size of 5 matches the five streams opened
     * below.
     */
    Drawable drawable[]=new Drawable[5];
    @Override
    public void onCreate() {
        super.onCreate();
        listarray =new ArrayList<>();
        drawablearray=new ArrayList<>();
        try {
            // AssetManager.list returns bare file names, not paths, so later code must prefix the
            // folder, as in "5/" + name.
            String[] ImageNames = getAssets().list("0");
            String[] ImageNames2 = getAssets().list("1");
            String[] ImageNames3 = getAssets().list("2");
            String[] ImageNames4 = getAssets().list("3");
            String[] ImageNames5 = getAssets().list("4");
            String[] ImageNames6 = getAssets().list("5");
            String[] girlNames = getAssets().list("girl");
            listImages1 = new ArrayList<>(Arrays.asList(ImageNames));
            listImages2 = new ArrayList<>(Arrays.asList(ImageNames2));
            listImages3 = new ArrayList<>(Arrays.asList(ImageNames3));
            listImages4 = new ArrayList<>(Arrays.asList(ImageNames4));
            listImages5 = new ArrayList<>(Arrays.asList(ImageNames5));
            listImages6 = new ArrayList<>(Arrays.asList(ImageNames6));
            listgirls= new ArrayList<>(Arrays.asList(girlNames));
            listarray.add(listImages1);
            listarray.add(listImages2);
            listarray.add(listImages3);
            listarray.add(listImages4);
            listarray.add(listImages5);
            listarray.add(listImages6);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Preload the first five images of asset folder "5" as drawables
        try {
            InputStream ims1;
            InputStream ims2;
            InputStream ims3;
            InputStream ims4;
            InputStream ims5;
             // Needs at least five names in folder "5": with four, get(4) throws and nothing is
             // added to drawablearray. The same happens if listImages6 is null, and the catch
             // below absorbs both cases.
             ims1 = getAssets().open("5/"+listImages6.get(0));
             ims2 = getAssets().open("5/"+listImages6.get(1));
             ims3 = getAssets().open("5/"+listImages6.get(2));
             ims4 = getAssets().open("5/"+listImages6.get(3));
             ims5 = getAssets().open("5/"+listImages6.get(4));
             drawable[0]= Drawable.createFromStream(ims1, null);
             drawable[1]= Drawable.createFromStream(ims2, null);
             drawable[2]= Drawable.createFromStream(ims3, null);
             drawable[3]= Drawable.createFromStream(ims4, null);
             drawable[4]= Drawable.createFromStream(ims5, null);

            // Runs only after all five decodes, so drawablearray gets either all five entries or
            // none.
            for(int i=0;i<5;i++)drawablearray.add(drawable[i]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/HelveticaNeueLTStd-Lt.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // Glide requires clearMemory on the main thread and clearDiskCache off it, which is why
        // the disk clear runs on the thread started next.
        Glide.get(this).clearMemory();
        new Thread(runnable).start();
    }



    /**
     * A field initializer, so it already exists by the time onCreate starts the thread.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Glide.get(GirlFriendApp.this).clearDiskCache();
        }
    };
}
