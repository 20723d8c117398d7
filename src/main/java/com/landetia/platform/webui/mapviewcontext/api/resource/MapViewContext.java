/*
 * Persists a named map view with its extent, one general settings record and its layer usages;
 * saving or removing a context cascades to the settings and usages, while the extent is only
 * referenced. LayerUsage.context owns the usage link, so that field decides membership in the
 * database.
 */
package com.landetia.platform.webui.mapviewcontext.api.resource;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

/**
 * A map view: its extent, its general settings and the layers it uses; saving it saves its
 * general settings and layer usages.
 */
@Entity
@NamedQueries({
    // findAllForLayerId starts from LayerUsage, and DISTINCT returns a context once even when
    // several of its usages point at the layer.
    @NamedQuery(name = "MapViewContext.findAll", query = "SELECT c FROM MapViewContext c"),
    @NamedQuery(name = "MapViewContext.findById", query = "SELECT c FROM MapViewContext c WHERE c.id = :anId"),
    @NamedQuery(name = "MapViewContext.findByName", query = "SELECT c FROM MapViewContext c WHERE c.name = :aName"),
    @NamedQuery(name = "MapViewContext.findAllForLayerId",
            query = "SELECT DISTINCT u.context FROM LayerUsage u WHERE u.layer.id = :anId"),
    @NamedQuery(name = "MapViewContext.findAllForMapExtentId",
            query = "SELECT c FROM MapViewContext c WHERE c.mapExtent.id = :anId") })
public class MapViewContext extends NamedResource {

    @ManyToOne
    private MapExtent mapExtent;

    @OneToOne(cascade = CascadeType.ALL)
    private MapViewGeneral general;

    @OneToMany(mappedBy = "context", cascade = CascadeType.ALL)
    private List<LayerUsage> layerUsages = new ArrayList<LayerUsage>();

    public MapExtent getMapExtent() {
        return mapExtent;
    }

    public void setMapExtent(final MapExtent mapExtent) {
        this.mapExtent = mapExtent;
    }

    public MapViewGeneral getGeneral() {
        return general;
    }

    public void setGeneral(final MapViewGeneral general) {
        this.general = general;
    }

    public List<LayerUsage> getLayerUsages() {
        return layerUsages;
    }

    // Swaps the whole list reference; LayerUsage.destroyRelationships relies on this to drop a
    // usage through a copy.
    public void setLayerUsages(final List<LayerUsage> layerUsages) {
        this.layerUsages = layerUsages;
    }
}
