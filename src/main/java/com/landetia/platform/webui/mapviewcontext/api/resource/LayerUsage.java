package com.landetia.platform.webui.mapviewcontext.api.resource;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

/**
 * The use of a layer in a map view context.
 */
@Entity
public class LayerUsage extends NamedResource {

    /**
     * This field owns the link that MapViewContext.layerUsages mirrors.
     */
    @ManyToOne
    private MapViewContext context;

    @ManyToOne
    private Layer layer;

    /**
     * Unlinks this usage from its context and its layer. The context gets a new list without this
     * usage, so a caller iterating the old list is not disturbed.
     */
    public void destroyRelationships() {
        if (context != null) {
            // List.remove matches by identity, since equals is not overridden, so only this
            // instance leaves the copy.
            List<LayerUsage> usages = new ArrayList<LayerUsage>(context.getLayerUsages());
            usages.remove(this);
            context.setLayerUsages(usages);
        }
        // Cleared even without a context; the layer itself is not changed.
        context = null;
        layer = null;
    }

    public void setContext(final MapViewContext context) {
        this.context = context;
    }

    public Layer getLayer() {
        return layer;
    }

    public void setLayer(final Layer layer) {
        this.layer = layer;
    }
}
