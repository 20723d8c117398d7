/*
 * Persists a named geographic data format, found through two named queries.
 */
package com.landetia.platform.webui.mapviewcontext.api.resource;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * A format in which geographic data is served.
 */
@Entity
@NamedQueries({
    // findById needs the parameter anId bound to the inherited generated id.
    @NamedQuery(name = "GeoFormatType.findAll", query = "SELECT r FROM GeoFormatType r"),
    @NamedQuery(name = "GeoFormatType.findById", query = "SELECT r FROM GeoFormatType r WHERE r.id = :anId") })
public class GeoFormatType extends NamedResource {
}
