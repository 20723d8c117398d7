/*
 * Persists a named map view bounding box tied to one SRS definition, which
 * findAllForSRSDefinitionId matches by id.
 */
package com.landetia.platform.webui.mapviewcontext.api.resource;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;

/**
 * The bounding box of a map view, in its spatial reference system.
 */
@Entity
@NamedQuery(name = "MapViewBoundingBox.findAllForSRSDefinitionId",
        query = "SELECT b FROM MapViewBoundingBox b WHERE b.srsDefinition.id = :anId")
public class MapViewBoundingBox extends NamedResource {

    /**
     * Many boxes may share one definition; a box with a null definition matches no query on this
     * path.
     */
    @ManyToOne
    private SRSDefinition srsDefinition;

    public SRSDefinition getSrsDefinition() {
        return srsDefinition;
    }

    public void setSrsDefinition(final SRSDefinition srsDefinition) {
        this.srsDefinition = srsDefinition;
    }
}
