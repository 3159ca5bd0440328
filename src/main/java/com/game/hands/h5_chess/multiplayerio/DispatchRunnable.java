/*
 * Queues one of three calls as a Runnable: kind picks which one, and first, second and third are
 * cast to that call's argument types only when run. Kind 0 sends two strings through
 * WrapperTorsaNex, kind 1 runs a setup step that reports failures to its callback, and every other
 * kind takes the camera branch.
 */
package com.game.hands.h5_chess.multiplayerio;

import G0.z_2;

import M1.k_2;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import java.util.concurrent.ThreadPoolExecutor;

import app.reflect.y4;
import app.reflect.z4;

import app.emoji.i_2;
import app.emoji.l_2;
import app.emoji.r_2;

public final class DispatchRunnable implements Runnable {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   public DispatchRunnable(Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void run() {
      switch(kind) {
         case 0:
            WrapperTorsaNex.invokeSendPioMessage((WrapperTorsaNex)first, (String)second, (String)third);
            return;
         case 1:
            k_2 loader = (k_2)first;
            z4 callback = (z4)second;
            ThreadPoolExecutor executor = (ThreadPoolExecutor)third;
            // Throws NullPointerException at once when loader is null, before any other step.
            loader.getClass();

            try {
               z_2 config = y4.a(loader.a);
               if(config == null) {
                  throw new RuntimeException("EmojiCompat font provider not available on this device.");
               }

               r_2 metadataLoader = (r_2)config.b;
               // The executor is written to f while holding d's monitor, so threads that lock d
               // see the write.
               synchronized(metadataLoader.d) {
                  metadataLoader.f = executor;
               }

               ((i_2)config.b).a(new l_2(callback, executor));
            } catch (Throwable e) {
               // Any Throwable from the try goes to the callback, including the exception thrown
               // for a null config, and then the executor is shut down.
               callback.a(e);
               executor.shutdown();
            }
            return;
         default:
            t.b_2.a(((t.k_2)first).a, (CameraCaptureSession)second, (Surface)third);
      }
   }
}
