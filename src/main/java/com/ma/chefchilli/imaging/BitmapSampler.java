/*
 * Decodes an image file at reduced size. decodeSampled first reads only the dimensions, asks
 * computeSampleSize for a divisor, and then decodes again with that divisor as inSampleSize.
 */
package com.ma.chefchilli.imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapSampler {
 public static int computeSampleSize(int inputW, int inputH,
                                     int outputW, int outputH,
                                     ScaleMode scaleMode) {
   int result;

   // FIT divides along the axis that must shrink most, so the whole image fits. For example,
   // 4000x3000 into 800x800 gives 4000/800 = 5, while CROP uses the other axis and gives 3000/800
   // = 3.
   if (scaleMode == ScaleMode.FIT) {
     if ((float)inputW / inputH > (float)outputW / outputH) {
       result=inputW / outputW;
     } else {
       result=inputH / outputH;
     }
   } else {
     if ((float)inputW / inputH > (float)outputW / outputH) {
       result=inputH / outputH;
     } else {
       result=inputW / outputW;
     }
   }

   return result;
 }
 
 public static Bitmap decodeSampled(String filePath, int outputWidth, int outputHeight, ScaleMode scaleMode) {
   BitmapFactory.Options options = new BitmapFactory.Options();
   options.inJustDecodeBounds = true ;

   BitmapFactory.decodeFile(filePath, options);
   options.inJustDecodeBounds = false  ;
   
   options.inSampleSize = BitmapSampler.computeSampleSize(options.outWidth, options.outHeight, outputWidth, outputHeight, scaleMode);
   
   return BitmapFactory.decodeFile(filePath, options);
 }
}
