/* Stand-in for the maker's shared library (Java 2D): turns antialiasing of the shared rendering hints on and off; its selected state is the hint's. */
package com.daltevex.util.java2d;

import com.daltevex.resources.properties.PropertiesModel;

import java.awt.RenderingHints;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AntialiasingToggleAction extends AbstractAction {
    private final RenderingHintsModel renderingHintsModel;

    public AntialiasingToggleAction(RenderingHintsModel renderingHintsModel, PropertiesModel propertiesModel) {
        super(String.valueOf(propertiesModel.getValue("action.antialiasing.label")));
        this.renderingHintsModel = renderingHintsModel;
        putValue(SELECTED_KEY, RenderingHints.VALUE_ANTIALIAS_ON.equals(renderingHintsModel.getRenderingHint(RenderingHints.KEY_ANTIALIASING)));
    }

    public void actionPerformed(ActionEvent e) {
        boolean on = !RenderingHints.VALUE_ANTIALIAS_ON.equals(renderingHintsModel.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_ANTIALIASING, on ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        putValue(SELECTED_KEY, on);
    }
}
