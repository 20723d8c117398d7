/*
 * Persists a named map menu item, found through two named queries.
 */
package com.landetia.platform.webui.mapviewcontext.api.resource;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * An item of the map menu.
 */
@Entity
@NamedQueries({
    // findById binds anId to the inherited generated id; findAll returns every menu item.
    @NamedQuery(name = "MapMenuItem.findAll", query = "SELECT r FROM MapMenuItem r"),
    @NamedQuery(name = "MapMenuItem.findById", query = "SELECT r FROM MapMenuItem r WHERE r.id = :anId") })
public class MapMenuItem extends NamedResource {
}
