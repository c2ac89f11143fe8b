package com.zenvonia.newbie.ui;

import com.zenvonia.clashofclans.GameContext;

/** Stage that keeps its own root group and batch. When {@link GameContext.isAndroid()} is true, key events
 * go to the keyboard focus actor, or to the root if there is none. */
public class GameStage extends com.badlogic.gdx.f.a.l {

   protected ActorGroup root;
   protected int mouseScreenX;
   protected int mouseScreenY;
   protected com.badlogic.gdx.f.a.b_2 mouseOverActor;
   protected com.badlogic.gdx.f.a.b_2 keyboardFocusActor;
   protected com.badlogic.gdx.f.a.b_2 touchActor;
   protected final com.badlogic.gdx.graphics.g2d.h batch;
   /**
    * ownsBatch is final and the only constructor sets it to false, so e() leaves the batch passed
    * in for the caller to dispose.
    */
   protected final boolean ownsBatch;

   @Override
   public com.badlogic.gdx.f.a.g l() {
      return getRootGroup();
   }

   public GameStage(float viewportWidth, float viewportHeight, boolean keepAspectRatio,
         com.badlogic.gdx.graphics.g2d.h batch) {
      this.batch = batch;
      ownsBatch = false;
      init(viewportWidth, viewportHeight, keepAspectRatio);
   }

   /**
    * a and b take the requested size first; the a(float, float, boolean) call at the end may widen
    * one of them for the aspect ratio.
    */
   protected void init(float viewportWidth, float viewportHeight, boolean keepAspectRatio) {
      a = viewportWidth;
      b = viewportHeight;

      root = new ActorGroup();
      root.a(this);
      g_3 = super.k();
      a(viewportWidth, viewportHeight, keepAspectRatio);
   }

   /** Sets the stage size. When the aspect ratio is kept, the stage is widened or heightened to match the screen and
    * half of the extra size becomes the gutter on each side. */
   @Override
   public void a(float viewportWidth, float viewportHeight, boolean keepAspectRatio) {
      // Only one axis grows, so the requested area always fits fully on screen and the extra space
      // goes to the gutters.
      if (keepAspectRatio) {
         float screenWidth = com.badlogic.gdx.h.b.c();
         float screenHeight = com.badlogic.gdx.h.b.d();
         // Example: a 480x320 viewport on a 1280x720 screen gives 0.5625 < 0.667, so the screen is
         // relatively wider. extra = (1280 - 1080) * 320/720 = 88.9, a = 568.9 and c_3 = 44.4.
         if (screenHeight / screenWidth < viewportHeight / viewportWidth) {
            float extra = (screenWidth - screenHeight / viewportHeight * viewportWidth) * (viewportHeight / screenHeight);
            a = viewportWidth + extra;
            b = viewportHeight;
            c_3 = extra / 2;
            d_3 = 0;
         } else {
            // Example: a 480x320 viewport on a 1024x768 screen gives extra = 480/1024 * (768 -
            // 682.7) = 40, b = 360 and d_3 = 20.
            float extra = viewportWidth / screenWidth * (screenHeight - screenWidth / viewportWidth * viewportHeight);
            b = viewportHeight + extra;
            a = viewportWidth;
            c_3 = 0;
            d_3 = extra / 2;
         }
      } else {
         a = viewportWidth;
         b = viewportHeight;
         c_3 = 0;
         d_3 = 0;
      }

      // These halves are taken after the aspect correction, so they include both gutters.
      e_3 = a / 2;
      f_3 = b / 2;
      com.badlogic.gdx.graphics.a_2 camera = k();
      camera.position.set(e_3, f_3, 0);
      camera.viewportWidth = a;
      camera.viewportHeight = b;
   }

   @Override
   public void a() {
      com.badlogic.gdx.graphics.g2d.h batch = j();
      com.badlogic.gdx.graphics.a_2 camera = k();
      // The camera is updated before its matrix is handed to the batch, so a size change made by
      // a(float, float, boolean) shows on the next draw. Nothing is drawn while root.i() is false.
      camera.a();

      if (root.i()) {
         batch.a(camera.f);
         root.a(batch, 1);
      }
   }

   /** Updates the camera and sets its matrix on the given batch without drawing the actors. */
   public void applyProjection(com.badlogic.gdx.graphics.g2d.h batchz) {
      com.badlogic.gdx.graphics.a_2 camera = k();

      camera.a();

      if (root.i()) {
         batchz.a(camera.f);
      }
   }

   /**
    * Hover state is refreshed before root.a(delta), so actors act with current enter and exit
    * state.
    */
   @Override
   public void a(float delta) {
      // Update over actors.
      com.badlogic.gdx.f.a.b_2[] touchOverActors = l;
      for (int pointer = 0, n = touchOverActors.length; pointer < n; pointer++) {
         com.badlogic.gdx.f.a.b_2 overLast = touchOverActors[pointer];
         // Check if pointer is gone.
         if (!m[pointer]) {
            if (overLast != null) {
               touchOverActors[pointer] = null;
               a(k_3.a(n_3[pointer], o_3[pointer]));
               com.badlogic.gdx.f.a.h event = com.badlogic.gdx.utils.Pools.obtain(com.badlogic.gdx.f.a.h.class);
               event.a(com.badlogic.gdx.f.a.i.exit);
               event.a(this);
               event.a(k_3.g);
               event.b(k_3.h);
               event.c(overLast);
               event.a(pointer);
               overLast.a(event);
               com.badlogic.gdx.utils.Pools.free(event);
            }
            continue;
         }
         // Update over actor for the pointer.
         touchOverActors[pointer] = a(overLast, n_3[pointer], o_3[pointer], pointer);

      }

      // Update mouse.
      com.badlogic.gdx.Application.ApplicationType type = com.badlogic.gdx.h.a.getType();
      // Mouse hover is tracked under pointer -1, and only on Desktop, Applet and WebGL.
      if (type == com.badlogic.gdx.Application.ApplicationType.Desktop || type == com.badlogic.gdx.Application.ApplicationType.Applet
            || type == com.badlogic.gdx.Application.ApplicationType.WebGL) {
         mouseOverActor = a(mouseOverActor, mouseScreenX, mouseScreenY, -1);
      }

      root.a(delta);
   }

   /**
    * Same hover pass as a(float), without root.a(delta), so hover can be refreshed without
    * advancing actors.
    */
   public void updateHoverTargets() {
      com.badlogic.gdx.f.a.b_2[] touchOverActors = l;
      for (int pointer = 0, n = touchOverActors.length; pointer < n; pointer++) {
         com.badlogic.gdx.f.a.b_2 overLast = touchOverActors[pointer];
         // Check if pointer is gone.
         if (!m[pointer]) {
            if (overLast != null) {
               touchOverActors[pointer] = null;
               a(k_3.a(n_3[pointer], o_3[pointer]));
               com.badlogic.gdx.f.a.h event = com.badlogic.gdx.utils.Pools.obtain(com.badlogic.gdx.f.a.h.class);
               event.a(com.badlogic.gdx.f.a.i.exit);
               event.a(this);
               event.a(k_3.g);
               event.b(k_3.h);
               event.c(overLast);
               event.a(pointer);
               overLast.a(event);
               com.badlogic.gdx.utils.Pools.free(event);
            }
            continue;
         }
         // Update over actor for the pointer.
         touchOverActors[pointer] = a(overLast, n_3[pointer], o_3[pointer], pointer);

      }

      // Update mouse.
      com.badlogic.gdx.Application.ApplicationType type = com.badlogic.gdx.h.a.getType();
      if (type == com.badlogic.gdx.Application.ApplicationType.Desktop || type == com.badlogic.gdx.Application.ApplicationType.Applet
            || type == com.badlogic.gdx.Application.ApplicationType.WebGL) {
         mouseOverActor = a(mouseOverActor, mouseScreenX, mouseScreenY, -1);
      }
   }

   /** Applies a touch down event to the stage and returns true if an actor in the scene handled the event. */
   @Override
   public boolean a(int screenX, int screenY, int pointer, int button) {
      // pointer indexes m, n_3 and o_3 directly, so it must be below their length.
      m[pointer] = true;
      n_3[pointer] = screenX;
      o_3[pointer] = screenY;

      a(k_3.a(screenX, screenY));
      com.badlogic.gdx.f.a.h event = com.badlogic.gdx.utils.Pools.obtain(com.badlogic.gdx.f.a.h.class);
      event.a(com.badlogic.gdx.f.a.i.touchDown);
      event.a(this);
      event.a(k_3.g);
      event.b(k_3.h);
      event.a(pointer);
      event.b(button);

      com.badlogic.gdx.f.a.b_2 target = b(k_3.g, k_3.h, true);
      // When the hit test finds nothing, the root receives touchDown.
      if (target == null) target = root;
      target.a(event);
      boolean handled = event.g();
      com.badlogic.gdx.utils.Pools.free(event);
      return handled;
   }

   /** Applies a touch dragged event to the stage and returns true if an actor in the scene handled the event. */
   @Override
   public boolean a(int screenX, int screenY, int pointer) {
      // The position is stored before the early return, so the next hover pass uses the latest
      // drag point even with no listeners.
      n_3[pointer] = screenX;
      o_3[pointer] = screenY;

      if (this.u.b == 0) return false;
      a(k_3.a(screenX, screenY));
      com.badlogic.gdx.f.a.h event = com.badlogic.gdx.utils.Pools.obtain(com.badlogic.gdx.f.a.h.class);
      event.a(com.badlogic.gdx.f.a.i.touchDragged);
      event.a(this);
      event.a(k_3.g);
      event.b(k_3.h);
      event.a(pointer);
      com.badlogic.gdx.utils.an listeners = this.u;
      com.badlogic.gdx.f.a.m[] listenersArray = (com.badlogic.gdx.f.a.m[])listeners.d();
      for (int i = 0, n = listeners.b; i < n; i++) {
         com.badlogic.gdx.f.a.m listener = listenersArray[i];
         // Only listeners whose d matches this pointer get the drag, each with its own c and b set
         // on the shared event.
         if (listener.d != pointer) continue;
         event.a(listener.c);
         event.b(listener.b);
         if (listener.a.a(event)) event.a();
      }
      listeners.e();
      boolean handled = event.g();
      com.badlogic.gdx.utils.Pools.free(event);
      return handled;
   }

   /** Applies a touch up event to the stage and returns true if an actor in the scene handled the event. */
   @Override
   public boolean b(int screenX, int screenY, int pointer, int button) {
      // Clearing m here makes the next hover pass send exit to whatever this pointer was over.
      m[pointer] = false;
      n_3[pointer] = screenX;
      o_3[pointer] = screenY;

      if (this.u.b == 0) return false;
      a(k_3.a(screenX, screenY));
      com.badlogic.gdx.f.a.h event = com.badlogic.gdx.utils.Pools.obtain(com.badlogic.gdx.f.a.h.class);
      event.a(com.badlogic.gdx.f.a.i.touchUp);
      event.a(this);
      event.a(k_3.g);
      event.b(k_3.h);
      event.a(pointer);
      event.b(button);
      com.badlogic.gdx.utils.an listeners = this.u;
      com.badlogic.gdx.f.a.m[] listenersArray = (com.badlogic.gdx.f.a.m[])listeners.d();
      for (int i = 0, n = listeners.b; i < n; i++) {
         com.badlogic.gdx.f.a.m listener = listenersArray[i];
         // A listener must match both pointer and button, and listeners.c(listener, true) must
         // return true. Only such listeners get touchUp, and each is then released through ai.a.
         if (listener.d != pointer || listener.e != button || !listeners.c(listener, true)) continue;
         event.a(listener.c);
         event.b(listener.b);
         if (listener.a.a(event)) event.a();
         com.badlogic.gdx.f.a.m tmp = listener;
         com.badlogic.gdx.utils.Pools.free(tmp);
      }
      listeners.e();
      boolean handled = event.g();
      com.badlogic.gdx.utils.Pools.free(event);
      return handled;
   }

   @Override
   public boolean a(int amount) {
      // With routing off, key handling falls back to the superclass. Routed key events carry no
      // position or pointer.
      if (GameContext.isAndroid()) {
         com.badlogic.gdx.f.a.b_2 target = keyboardFocusActor == null ? root : keyboardFocusActor;
         com.badlogic.gdx.f.a.h event = com.badlogic.gdx.utils.Pools.obtain(com.badlogic.gdx.f.a.h.class);
         event.a(this);
         event.a(com.badlogic.gdx.f.a.i.keyDown);
         event.c(amount);
         target.a(event);
         boolean handled = event.g();
         com.badlogic.gdx.utils.Pools.free(event);
         return handled;
      }
      return super.a(amount);
   }

   @Override
   public boolean b(int amount) {
      if (GameContext.isAndroid()) {
         com.badlogic.gdx.f.a.b_2 target = keyboardFocusActor == null ? root : keyboardFocusActor;
         com.badlogic.gdx.f.a.h event = com.badlogic.gdx.utils.Pools.obtain(com.badlogic.gdx.f.a.h.class);
         event.a(this);
         event.a(com.badlogic.gdx.f.a.i.keyUp);
         event.c(amount);
         target.a(event);
         boolean handled = event.g();
         com.badlogic.gdx.utils.Pools.free(event);
         return handled;
      }
      return super.b(amount);
   }

   @Override
   public boolean a(char amount) {
      if (GameContext.isAndroid()) {
         com.badlogic.gdx.f.a.b_2 target = keyboardFocusActor == null ? root : keyboardFocusActor;
         com.badlogic.gdx.f.a.h event = com.badlogic.gdx.utils.Pools.obtain(com.badlogic.gdx.f.a.h.class);
         event.a(this);
         event.a(com.badlogic.gdx.f.a.i.keyTyped);
         event.a(amount);
         target.a(event);
         boolean handled = event.g();
         com.badlogic.gdx.utils.Pools.free(event);
         return handled;
      }
      return super.a(amount);
   }

   /** Adds an actor to the root of the stage. */
   @Override
   public void a(com.badlogic.gdx.f.a.b_2 actor) {
      root.b(actor);
   }

   /** Returns the root's child actors. */
   @Override
   public com.badlogic.gdx.utils.an<com.badlogic.gdx.f.a.b_2> c() {
      return root.A();
   }

   /** Clears the focused actors, then the root. */
   @Override
   public void d() {
      // Focus is dropped before root.z(), as the method comment states.
      f();
      root.z();
   }

   /** Clears the touch and keyboard focused actors. */
   @Override
   public void f() {
      touchActor = null;
      keyboardFocusActor = null;
      b();
   }

   /** Clears the touch and keyboard focus held in relation to the given actor. */
   @Override
   public void b(com.badlogic.gdx.f.a.b_2 actor) {
      // The two fields are tested separately, so one call can clear both.
      if (touchActor != null && touchActor.a(actor)) touchActor = null;
      if (keyboardFocusActor != null && keyboardFocusActor.a(actor)) keyboardFocusActor = null;
   }

   @Override
   public com.badlogic.gdx.graphics.g2d.h j() {
      return batch;
   }

   @Override
   public com.badlogic.gdx.graphics.a_2 k() {
      return super.k();
   }

   /** Returns the root group which holds all actors in the stage. */
   public ActorGroup getRootGroup() {
      return root;
   }

   /** Returns the actor found at the specified position in stage coordinates.
    * @param touchable If true, the hit detection respects the actors' touchability.
    * @return May be null if no actor was hit. */
   @Override
   public com.badlogic.gdx.f.a.b_2 b(float stageX, float stageY, boolean touchable) {
      // The static ag.a is overwritten on every call, so a caller must not hold it across another
      // hit test.
      com.badlogic.gdx.math.ag tempCoords = com.badlogic.gdx.math.ag.a;
      root.c(tempCoords.a(stageX, stageY));
      return root.a(tempCoords.g, tempCoords.h, touchable);
   }

   /** Transforms the screen coordinates to stage coordinates.
    * @param screenCoords Input screen coordinates and output for resulting stage coordinates.
    * @return The specified result for easy chaining. */
   @Override
   public com.badlogic.gdx.math.ag a(com.badlogic.gdx.math.ag screenCoords) {
      // Both coordinate conversions write through the static ah.d with z = 0. Read the result
      // before any other use of ah.d.
      k().a(com.badlogic.gdx.math.ah.d.a(screenCoords.g, screenCoords.h, 0));
      screenCoords.g = com.badlogic.gdx.math.ah.d.a;
      screenCoords.h = com.badlogic.gdx.math.ah.d.b;
      return screenCoords;
   }

   /** Transforms the stage coordinates to screen coordinates.
    * @param stageCoords Input stage coordinates and output for resulting screen coordinates.
    * @return The specified result for easy chaining. */
   @Override
   public com.badlogic.gdx.math.ag b(com.badlogic.gdx.math.ag stageCoords) {
      com.badlogic.gdx.math.ah.d.a(stageCoords.g, stageCoords.h, 0);
      k().b(com.badlogic.gdx.math.ah.d);
      stageCoords.g = com.badlogic.gdx.math.ah.d.a;
      stageCoords.h = com.badlogic.gdx.math.ah.d.b;
      return stageCoords;
   }

   @Override
   public void e() {
      // This releases the batch only when ownsBatch is true.
      if (ownsBatch) j().e();
   }

}
