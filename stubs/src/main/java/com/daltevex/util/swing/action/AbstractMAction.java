/* Stand-in for the maker's shared library (actions): an action labelled by a property of the resources, else by its name. */
package com.daltevex.util.swing.action;

import com.daltevex.resources.ResourcesModel;

import javax.swing.AbstractAction;

public abstract class AbstractMAction extends AbstractAction {
    /** The flag is kept for callers; the label is read once. */
    public AbstractMAction(String name, String key, boolean localized, ResourcesModel resourcesModel) {
        super(resourcesModel.getPropertiesModel().isAvailable(key) ? String.valueOf(resourcesModel.getPropertiesModel().getValue(key)) : name);
    }
}
