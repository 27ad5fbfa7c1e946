/*
 * Keeps a shared list of CellStyle particles and draws them onto a Canvas each frame. Each
 * particle goes to a ParticleRenderer chosen by its position value and to a ParticleSlot chosen by
 * its min-height value. Renderers are registered at construction and start inactive. setupSlots or
 * setupSlotsSized must run before any focusable particle is drawn, because drawParticles indexes
 * the slots array. addParticles appends to the list, while the synchronized drawParticles removes
 * particles that report they are not focusable.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.HashMap;

public final class ParticleSystem {

  public volatile ArrayList<CellStyle> particles;
  /**
   * Renderers are keyed by the integer a particle returns from getPosition: 1 maps to the basic
   * renderer and 2 to the cloud renderer.
   */
  public HashMap<Integer,ParticleRenderer> renderers = new HashMap<>();
  public ParticleSlot slots[];
  public Context context;

  public ParticleSystem(Context context) {
    this.context = context.getApplicationContext();
    particles = new ArrayList<>();
    initRenderers();
    // Every registered renderer starts inactive until setActive(true) is called.
    setActive(false);
  }

  public void setActive(boolean active){
    for(Integer type : renderers.keySet()){
      ParticleRenderer renderer = renderers.get(type);
      renderer.setActive(active);
    }
  }

  public void setListener(ParticleListener listener){
  }

  public boolean isEmpty(){
    return particles == null || particles.size() == 0;
  }

  public void addParticles(ArrayList<CellStyle> cellStyles){
    if(cellStyles != null && cellStyles.size() > 0){
      particles.addAll(cellStyles);
    }
  }

  public void draw(Canvas canvas){
    drawParticles(particles,canvas);
  }

  // draws at most 30 particles per frame and drops the finished ones
  public final synchronized void drawParticles(ArrayList<CellStyle> particles, Canvas canvas){
    if (particles == null || particles.size() == 0)
      return;
    // The cap is re-evaluated on each pass because removals shrink the list. With 40 particles
    // only indices 0 to 29 are visited, but if one is removed, the element at index 30 shifts down
    // into range.
    for (int i = 0; i < (particles.size() > 30 ? 30 : particles.size()); i++) {
      CellStyle particle = particles.get(i);
      // A particle that is not focusable is treated as finished and removed. A focusable one keeps
      // its slot updated even when it is not drawn.
      if(particle.isFocusable()){
        ParticleRenderer renderer = getRenderer(particle);
        // getMinHeight must lie between 0 and slots.length - 1.
        ParticleSlot slot = slots[particle.getMinHeight()];
        slot.update(particle);
        if(particle.isSelected()){
          drawOne(particle,renderer,canvas,slot);
        }
      }else{
        particles.remove(i);
        // Stepping back keeps the particle that shifted into index i from being skipped.
        i--;
      }
    }
  }

  public final void initRenderers(){
    ParticleRenderer renderer = new BasicParticleRenderer();
    ParticleRenderer cloudRenderer = new CloudParticleRenderer();
    renderers.put(2,cloudRenderer);
    renderers.put(1,renderer);
  }

  public final ParticleRenderer getRenderer(CellStyle particle){
    int position = particle.getPosition();
    // A position with no registered renderer yields null.
    ParticleRenderer render = renderers.get(position);
    return render;
  }

  public final void drawOne(CellStyle particle, ParticleRenderer renderer, Canvas canvas,
                       ParticleSlot slot){
    renderer.draw(canvas,particle,slot);
  }

  public void setupSlots(int maxParticleNum, int sw) {
    // Uses a default slot width of 20 dp.
    setupSlotsSized(maxParticleNum,sw,20);
  }

  public void setupSlotsSized(int maxParticleNum, int sw,int delay) {
    int absoluteDelay = (int) DisplayUtils.dpToPx(this.context.getResources(), delay);
    Logger5.INSTANCE.error(KeyProvider.decode("")+delay + KeyProvider.decode("")+sw);
    // Integer division drops the remainder. For example, sw = 1080 px with 20 dp at density 3
    // gives 60 px per slot and 18 slots.
    int length = sw / absoluteDelay;
    slots = new ParticleSlot[length];
    for (int i = 0; i < slots.length; i++) {
      ParticleSlot slot = new ParticleSlot();
      slot.maxCount = maxParticleNum;
      slot.size = absoluteDelay;
      slot.offset = i * absoluteDelay;
      // Only the second slot gets an extra 10 px, so its offset is 70 instead of 60 in the example
      // above.
      if(i == 1){
        slot.offset += 10;
      }
      Logger5.INSTANCE.error(KeyProvider.decode("")+i + KeyProvider.decode("")+slot.offset+KeyProvider.decode("")+absoluteDelay);
      slots[i] = slot;
    }
  }
}
