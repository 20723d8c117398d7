package com.landetia.platform.webui.mapviewcontext.api.resource;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * A named extent that a map view context opens at.
 */
@Entity
@NamedQueries({
    // Both queries return whole rows; findById binds a Long id to :anId and matches at most one.
    @NamedQuery(name = "MapExtent.findAll", query = "SELECT r FROM MapExtent r"),
    @NamedQuery(name = "MapExtent.findById", query = "SELECT r FROM MapExtent r WHERE r.id = :anId") })
public class MapExtent extends NamedResource {
}
