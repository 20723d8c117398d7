/*
 * Persists a named kind of map layer, found through two named queries.
 */
package com.landetia.platform.webui.mapviewcontext.api.resource;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * A kind of map layer.
 */
@Entity
@NamedQueries({
    // findById binds anId to the inherited generated id; findAll takes no parameters.
    @NamedQuery(name = "LayerType.findAll", query = "SELECT r FROM LayerType r"),
    @NamedQuery(name = "LayerType.findById", query = "SELECT r FROM LayerType r WHERE r.id = :anId") })
public class LayerType extends NamedResource {
}
