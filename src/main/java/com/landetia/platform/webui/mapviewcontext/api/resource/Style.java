package com.landetia.platform.webui.mapviewcontext.api.resource;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

/**
 * A style in which a layer can be drawn.
 */
@Entity
public class Style extends NamedResource {

    /**
     * Owns the link that Layer.styles mirrors.
     */
    @ManyToOne
    private Layer layer;

    public Layer getLayer() {
        return layer;
    }

    public void setLayer(final Layer layer) {
        this.layer = layer;
    }
}
