/*
 * Persists a named spatial reference system definition that layers, bounding boxes and general
 * settings refer to.
 */
package com.landetia.platform.webui.mapviewcontext.api.resource;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * A spatial reference system definition.
 */
@Entity
@NamedQueries({
    // findById binds anId to the inherited generated id.
    @NamedQuery(name = "SRSDefinition.findAll", query = "SELECT r FROM SRSDefinition r"),
    @NamedQuery(name = "SRSDefinition.findById", query = "SELECT r FROM SRSDefinition r WHERE r.id = :anId") })
public class SRSDefinition extends NamedResource {
}
