/*
 * Persists a named service of geographic data, found through two named queries.
 */
package com.landetia.platform.webui.mapviewcontext.api.resource;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * A service that serves geographic data.
 */
@Entity
@NamedQueries({
    // findAll returns every service; findById binds anId to the id inherited from NamedResource.
    @NamedQuery(name = "GeoService.findAll", query = "SELECT r FROM GeoService r"),
    @NamedQuery(name = "GeoService.findById", query = "SELECT r FROM GeoService r WHERE r.id = :anId") })
public class GeoService extends NamedResource {
}
