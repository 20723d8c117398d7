/*
 * Persists the general settings of a map view: a shared SRS definition and an owned bounding box.
 * Saving or removing these settings cascades to the box, and a context's own cascade reaches the
 * settings in turn.
 */
package com.landetia.platform.webui.mapviewcontext.api.resource;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;

/**
 * The general settings of a map view context: its spatial reference system and bounding box.
 */
@Entity
@NamedQuery(name = "MapViewGeneral.findAllForSRSDefinitionId",
        query = "SELECT g FROM MapViewGeneral g WHERE g.srsDefinition.id = :anId")
public class MapViewGeneral extends NamedResource {

    @ManyToOne
    private SRSDefinition srsDefinition;

    /**
     * One box per settings record; the cascade reaches whichever box this field holds when the
     * operation runs.
     */
    @OneToOne(cascade = CascadeType.ALL)
    private MapViewBoundingBox boundingBox;

    public SRSDefinition getSrsDefinition() {
        return srsDefinition;
    }

    public void setSrsDefinition(final SRSDefinition srsDefinition) {
        this.srsDefinition = srsDefinition;
    }

    public MapViewBoundingBox getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(final MapViewBoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }
}
