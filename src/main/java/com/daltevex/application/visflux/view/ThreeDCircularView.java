/*
 * Draws a circular model's links on a WorldWind globe by keeping exactly one TransferLayer in the
 * canvas's layer list.
 */
package com.daltevex.application.visflux.view;

import gov.nasa.worldwind.awt.WorldWindowGLCanvas;

/**
 * WorldWind canvas of the geography frame: it shows the links of a circular model as the bands of
 * a TransferLayer on the globe of its WorldWind model.
 */
public class ThreeDCircularView extends WorldWindowGLCanvas {
  private TransferLayer transferLayer;

  /**
   * Replaces the layer of the previous circular model, if any, with a layer of this one.
   */
  public void setModel(CircularModel model) {
    if (transferLayer != null) {
      // Removing the old layer first keeps two models from being drawn at once.
      getModel().getLayers().remove(transferLayer);
    }
    transferLayer = new TransferLayer(model, this);
    getModel().getLayers().add(transferLayer);
    redraw();
  }
}
