/*
 * Draws the model's links as bands on the globe, rebuilt from the model on each pass rather than
 * kept in a stored list. getRenderables walks each node's links through a lazy iterator. Each link
 * that is large enough becomes an Orbit from its source position to its target position. Smaller
 * links, and links without both positions, come out as null.
 */
package com.daltevex.application.visflux.view;

import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.layers.RenderableLayer;
import gov.nasa.worldwind.render.Renderable;
import gov.nasa.worldwind.render.airspaces.AirspaceAttributes;
import gov.nasa.worldwind.render.airspaces.Orbit;

import java.util.Iterator;

public class TransferLayer extends RenderableLayer {
  private final CircularModel model;
  private final ThreeDCircularView view;

  public TransferLayer(CircularModel model, ThreeDCircularView view) {
    this.model = model;
    this.view = view;
    // The whole layer is drawn at half opacity, on top of the half opacity set on each band.
    setOpacity(.5d);
  }

  /**
   * Each pass draws what getRenderables computes from the model at that moment.
   */
  @Override
  protected Iterable<Renderable> getActiveRenderables() {
    return getRenderables();
  }

  public Iterable<Renderable> getRenderables() {
    return new Iterable<Renderable>() {
      @Override
      public Iterator<Renderable> iterator() {
        return new Iterator<Renderable>() {
          Iterator<Node> nodes = model.getNodes().iterator();
          Iterator<Link> links = null;
          Node node;

          // Also moves the cursor: skips nodes with no links and leaves node and links pointing at
          // the next link, so next must only follow a hasNext that returned true.
          @Override
          public boolean hasNext() {
            if (links != null && links.hasNext()) {
              return links != null ? links.hasNext() : false;
            } else {
              while (nodes.hasNext()) {
                node = nodes.next();
                links = model.getLinks(node).iterator();
                if (links.hasNext()) {
                  return true;
                }
              }
            }
            return false;
          }

          @Override
          public Renderable next() {
            Link link = links.next();

            Position from = model.getFromPosition(link, node);
            Position to = model.getToPosition(link, link.getTo());
            // For a size of 6,000,000 the band is drawn 600,000 wide; a size of 5,000,000 or less
            // gives null instead of a band.
            double size = model.getLinkSize(link);

            // only links above a minimum size are drawn
            if (from != null && to != null && size > 5000000) {
              Orbit path = new Orbit();
              path.setLocations(from, to);
              path.setAltitudes(10000, 10000);
              path.setWidth(size / 10);
              path.setOrbitType("Center");
              path.setTerrainConforming(true, true);
              AirspaceAttributes attributes = path.getAttributes();
              attributes.setDrawOutline(false);
              attributes.setDrawInterior(true);
              attributes.setOpacity(.5d);
              return path;
            } else {
              return null;
            }
          }

          @Override
          public void remove() {
          }
        };
      }
    };
  }

}
