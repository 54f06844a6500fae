/*
 * Tests TransferLayer, which turns a circular model's links into WorldWind Orbit bands between
 * country locations, and ThreeDCircularView, which shows one such layer on a flat, offline map.
 * The static block must run before any WorldWind class reads its configuration. flows supplies
 * four links, of which only two may become bands.
 */
package com.daltevex.application.visflux.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.jogamp.opengl.GLProfile;

import gov.nasa.worldwind.Configuration;
import gov.nasa.worldwind.Model;
import gov.nasa.worldwind.WorldWind;
import gov.nasa.worldwind.avlist.AVKey;
import gov.nasa.worldwind.geom.LatLon;
import gov.nasa.worldwind.globes.EarthFlat;
import gov.nasa.worldwind.layers.Earth.BMNGOneImage;
import gov.nasa.worldwind.layers.Layer;
import gov.nasa.worldwind.render.Renderable;
import gov.nasa.worldwind.render.airspaces.Orbit;
import gov.nasa.worldwind.view.orbit.FlatOrbitView;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The geography view shows a band for each link between located places above 5,000,000. */
class ThreeDCircularViewTest {
    static {
        // As the data view's main panel sets WorldWind up, before WorldWind reads its configuration.
        System.setProperty("gov.nasa.worldwind.app.config.document", "com/daltevex/application/thememaps/worldwind/config/worldwind.xml");
        // Flat globe and flat orbit view, which the second test checks for.
        Configuration.setValue(AVKey.GLOBE_CLASS_NAME, EarthFlat.class.getName());
        Configuration.setValue(AVKey.VIEW_CLASS_NAME, FlatOrbitView.class.getName());
    }

    static CircularModel flows() {
        // Two links of 9,000,000, one of them to a name with no known place; one of 1,000,000,
        // below the threshold; and one of 6,000,000.
        return CircularModelRulesTest.model(new Object[]{"Germany", "France", 9000000}, new Object[]{"Germany", "Atlantis", 9000000},
                new Object[]{"Japan", "Australia", 1000000}, new Object[]{"Canada", "Mexico", 6000000});
    }

    static List<Orbit> bands(TransferLayer layer) {
        List<Orbit> bands = new ArrayList<>();
        for (Renderable renderable : layer.getRenderables()) {
            if (renderable != null) {
                // Null entries are skipped; every other renderable is expected to be an Orbit, and
                // the cast fails otherwise.
                bands.add((Orbit) renderable);
            }
        }
        return bands;
    }

    @Test
    void bandsJoinLocatedPlacesOfLargeLinks() {
        List<Orbit> bands = bands(new TransferLayer(flows(), null));
        assertEquals(2, bands.size());
        // Canada to Mexico, then Germany to France; Atlantis has no place and Japan's link is small.
        LatLon[] ends = bands.get(1).getLocations();
        // Ends run from source to target: Germany's latitude first, then France's.
        assertEquals(51.32, ends[0].getLatitude().degrees, 0.01);
        assertEquals(46.53, ends[1].getLatitude().degrees, 0.01);
        // The width is 900000 for a size of 9000000, one tenth of it here.
        assertEquals(900000, bands.get(1).getWidth(), 1e-6);
        // Korea lies in East Asia.
        LatLon korea = bands(new TransferLayer(CircularModelRulesTest.model(new Object[]{"Korea", "Japan", 9000000}), null)).get(0).getLocations()[0];
        // The longitude of the location the layer places for Korea.
        assertEquals(127.7, korea.getLongitude().degrees, 0.1);
    }

    @Test
    void setModelShowsOneTransferLayerOnTheOfflineFlatMap() {
        // Without a display or OpenGL 2 the test is skipped, not failed.
        assumeTrue(!GraphicsEnvironment.isHeadless() && GLProfile.isAvailable(GLProfile.GL2), "no OpenGL");
        ThreeDCircularView view = new ThreeDCircularView();
        // The WorldWind model is set before any circular model.
        view.setModel((Model) WorldWind.createConfigurationComponent(AVKey.MODEL_CLASS_NAME));
        // A first circular model and then a second, so the checks below show that the earlier
        // transfer layer was replaced and not added to.
        view.setModel(CircularModelRulesTest.model(new Object[]{"Spain", "Italy", 7000000}));
        view.setModel(flows());

        assertTrue(view.getModel().getGlobe() instanceof EarthFlat);
        assertTrue(WorldWind.getNetworkStatus().isOfflineMode());
        List<Layer> layers = new ArrayList<>(view.getModel().getLayers());
        assertTrue(layers.get(0) instanceof BMNGOneImage);
        // Only the base image and one transfer layer remain; the Spain-Italy layer is gone.
        assertEquals(2, layers.size());
        // This layer's two bands come from flows, not from the earlier model.
        assertEquals(2, bands((TransferLayer) layers.get(1)).size());
    }
}
