/*
 * Reads, saves and deletes map view contexts and related map configuration entities (geo format
 * types, geo services, layer types, layers, SRS definitions, map extents, map menu items) through
 * one JPA entity manager. Every lookup runs a JPA named query by name through the inherited
 * helpers, and every write or delete also goes through an inherited helper. All of them get the
 * entity manager from getEm(). Single-entity lookups turn a result list into its first element or
 * null. The two bulk deletes unlink child objects from their owners before each delete.
 */
package com.landetia.vsoweb.dao;

import com.landetia.platform.webui.mapviewcontext.api.resource.GeoFormatType;
import com.landetia.platform.webui.mapviewcontext.api.resource.GeoService;
import com.landetia.platform.webui.mapviewcontext.api.resource.Layer;
import com.landetia.platform.webui.mapviewcontext.api.resource.LayerType;
import com.landetia.platform.webui.mapviewcontext.api.resource.LayerUsage;
import com.landetia.platform.webui.mapviewcontext.api.resource.MapExtent;
import com.landetia.platform.webui.mapviewcontext.api.resource.MapMenuItem;
import com.landetia.platform.webui.mapviewcontext.api.resource.MapViewBoundingBox;
import com.landetia.platform.webui.mapviewcontext.api.resource.MapViewContext;
import com.landetia.platform.webui.mapviewcontext.api.resource.MapViewGeneral;
import com.landetia.platform.webui.mapviewcontext.api.resource.SRSDefinition;
import com.landetia.platform.webui.mapviewcontext.api.resource.Style;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;

/**
 * Registered with Spring as the repository bean named "mapViewContextDao", so other beans look it
 * up by that name.
 */
@Repository("mapViewContextDao")
public class MapViewContextDaoImpl extends AbstractJpaDaoImpl implements MapViewContextDao
{

    /**
     * Filled in by the container from the persistence unit "wx-pu"; setEm() can replace it, and
     * because every method reads it through getEm(), the replacement then applies to all queries
     * and writes.
     */
    @PersistenceContext(unitName = "wx-pu")
    private EntityManager em;

    /**
     * Each constant is the exact name of a JPA named query declared for the entity; the lookup is
     * by name at run time, so renaming a query on the entity without changing the string here
     * breaks that method.
     */
    protected static final String FIND_MAPVIEWCONTEXT_BY_ID_NQUERY = "MapViewContext.findById";
    protected static final String FIND_MAPVIEWCONTEXT_FOR_NAME_NQUERY = "MapViewContext.findByName";
    protected static final String FIND_ALL_MAPVIEWCONTEXT_NQUERY = "MapViewContext.findAll";
    
    protected static final String FIND_ALL_GEOFORMATTYPE_NQUERY = "GeoFormatType.findAll";
    protected static final String FIND_GEOFORMATTYPE_BY_ID_NQUERY = "GeoFormatType.findById";
    
    protected static final String FIND_ALL_GEOSERVICE_NQUERY = "GeoService.findAll";
    protected static final String FIND_GEOSERVICE_BY_ID_NQUERY = "GeoService.findById";
    
    protected static final String FIND_ALL_LAYERTYPE_NQUERY = "LayerType.findAll";
    protected static final String FIND_LAYERTYPE_BY_ID_NQUERY = "LayerType.findById";
    
    protected static final String FIND_ALL_SRSDEFINITION_NQUERY = "SRSDefinition.findAll";
    protected static final String FIND_SRSDEFINITION_BY_ID_NQUERY = "SRSDefinition.findById";
    
    protected static final String FIND_ALL_MAPEXTENT_NQUERY = "MapExtent.findAll";
    protected static final String FIND_MAPEXTENT_BY_ID_NQUERY = "MapExtent.findById";
    
    protected static final String FIND_ALL_MAPMENUITEM_NQUERY = "MapMenuItem.findAll";
    protected static final String FIND_MAPMENUITEM_BY_ID_NQUERY = "MapMenuItem.findById";

    protected static final String FIND_ALL_LAYER_NQUERY = "Layer.findAll";
    protected static final String FIND_LAYER_FOR_NAME_NQUERY = "Layer.findByName";
    protected static final String FIND_LAYER_FOR_TITLE_NQUERY = "Layer.findByTitle";
    protected static final String FIND_LAYER_BY_ID_NQUERY = "Layer.findById";

    /**
     * Names of queries keyed by the id of a related entity (layer, SRS definition, map extent)
     * rather than by the returned entity's own id; their methods return the full result list.
     */
    protected static final String FIND_ALL_MAPVIEWCONTEXT_FOR_LAYER_ID = "MapViewContext.findAllForLayerId";
    protected static final String FIND_ALL_LAYERS_FOR_SRSDEFINITION_ID = "Layer.findAllForSRSDefinitionId";
    protected static final String FIND_ALL_MAPVIEWGENERALS_FOR_SRSDEFINITION_ID = "MapViewGeneral.findAllForSRSDefinitionId";
    protected static final String FIND_ALL_MAPVIEWBOUNDINGBOXES_FOR_SRSDEFINITION_ID = "MapViewBoundingBox.findAllForSRSDefinitionId";
    
    protected static final String FIND_ALL_MAPVIEWCONTEXTS_FOR_MAPEXTENT_ID = "MapViewContext.findAllForMapExtentId";


    public MapViewContextDaoImpl()
    {
        super();
    }

    /**
     * Overwrites the injected entity manager; whatever is set here is used by every later call.
     */
    public void setEm(EntityManager em)
    {
        this.em = em;
    }

    /**
     * Returns the first map view context matching the given ID, or null if none.
     *
     * @param mapViewContextId
     *            ID of the map view context to retrieve.
     */
    @Override
    public MapViewContext findById(Long mapViewContextId)
    {
        MapViewContext rv = null;
        List<MapViewContext> tempResults = findByNamedQueryForParameter(getEm(),
                MapViewContextDaoImpl.FIND_MAPVIEWCONTEXT_BY_ID_NQUERY, "anId", mapViewContextId);
        // If the query returns several rows, only the first is kept, so which one is returned
        // depends on the query's ordering; no match gives null rather than an exception.
        if (!tempResults.isEmpty()) {
            rv = tempResults.get(0);
        }
        return rv;
    }

    /**
     * Binds the layer id to the parameter "anId", the same parameter name the by-id queries use
     * for the entity's own id, and returns the list unchanged, which may be empty.
     */
    @Override
    public List<MapViewContext> findAllMapViewContextsForLayerId(Long layerId) {
        return findByNamedQueryForParameter(getEm(), FIND_ALL_MAPVIEWCONTEXT_FOR_LAYER_ID, "anId", layerId);
    }
    
    
    /**
     * Same first-or-null pattern as findById, only with the GeoFormatType query; the pattern
     * repeats in each find*ById method below and in findByName, findLayerByName and
     * findLayerByTitle.
     */
    @Override
    public GeoFormatType findGeoFormatTypeById(Long geoFormatTypeId)
    {
        GeoFormatType rv = null;
        List<GeoFormatType> tempResults = findByNamedQueryForParameter(getEm(),
                MapViewContextDaoImpl.FIND_GEOFORMATTYPE_BY_ID_NQUERY, "anId", geoFormatTypeId);
        if (!tempResults.isEmpty()) {
            rv = tempResults.get(0);
        }
        return rv;
    }
    

   @Override
    public GeoService findGeoServiceById(Long geoServiceId)
    {
        GeoService rv = null;
        List<GeoService> tempResults = findByNamedQueryForParameter(getEm(),
                MapViewContextDaoImpl.FIND_GEOSERVICE_BY_ID_NQUERY, "anId", geoServiceId);
        if (!tempResults.isEmpty()) {
            rv = tempResults.get(0);
        }
        return rv;
    }
    
    @Override
    public LayerType findLayerTypeById(Long layerTypeId)
    {
        LayerType rv = null;
        List<LayerType> tempResults = findByNamedQueryForParameter(getEm(),
                MapViewContextDaoImpl.FIND_LAYERTYPE_BY_ID_NQUERY, "anId", layerTypeId);
        if (!tempResults.isEmpty()) {
            rv = tempResults.get(0);
        }
        return rv;
    }
    
   @Override
    public Layer findLayerById(Long layerId)
    {
        Layer rv = null;
        List<Layer> tempResults = findByNamedQueryForParameter(getEm(),
                MapViewContextDaoImpl.FIND_LAYER_BY_ID_NQUERY, "anId", layerId);
        if (!tempResults.isEmpty()) {
            rv = tempResults.get(0);
        }
        return rv;
    }

    /**
     * Queries keyed by SRS definition id: this one and the next two return layers, map view
     * generals and bounding boxes for one SRS definition id, each passed to "anId".
     */
    @Override
    public List<Layer> findAllLayersForSRSDefinitionId(Long srsDefinitionId) {
        return findByNamedQueryForParameter(getEm(), FIND_ALL_LAYERS_FOR_SRSDEFINITION_ID, "anId", srsDefinitionId);
    }

    @Override
    public List<MapViewGeneral> findAllMapViewGeneralsForSRSDefinitionId(Long srsDefinitionId) {
        return findByNamedQueryForParameter(getEm(), FIND_ALL_MAPVIEWGENERALS_FOR_SRSDEFINITION_ID, "anId", srsDefinitionId);
    }

    @Override
    public List<MapViewBoundingBox> findAllMapViewBoundingBoxesForSRSDefinitionId(Long srsDefinitionId) {
        return findByNamedQueryForParameter(getEm(), FIND_ALL_MAPVIEWBOUNDINGBOXES_FOR_SRSDEFINITION_ID, "anId", srsDefinitionId);
    }
    
    @Override
    public SRSDefinition findSRSDefinitionById(Long srsDefinitionId)
    {
        SRSDefinition rv = null;
        List<SRSDefinition> tempResults = findByNamedQueryForParameter(getEm(),
                MapViewContextDaoImpl.FIND_SRSDEFINITION_BY_ID_NQUERY, "anId", srsDefinitionId);
        if (!tempResults.isEmpty()) {
            rv = tempResults.get(0);
        }
        return rv;
    }
    
    /**
     * Returns every map view context the extent query matches, as a list rather than
     * first-or-null.
     */
    @Override
    public List<MapViewContext> findAllMapViewContextsForMapExtentId(Long mapExtentId) {
        return findByNamedQueryForParameter(getEm(), FIND_ALL_MAPVIEWCONTEXTS_FOR_MAPEXTENT_ID, "anId", mapExtentId);
    }
    
    @Override
    public MapExtent findMapExtentById(Long mapExtentId)
    {
        MapExtent rv = null;
        List<MapExtent> tempResults = findByNamedQueryForParameter(getEm(),
                MapViewContextDaoImpl.FIND_MAPEXTENT_BY_ID_NQUERY, "anId", mapExtentId);
        if (!tempResults.isEmpty()) {
            rv = tempResults.get(0);
        }
        return rv;
    }
    
   @Override
    public MapMenuItem findMapMenuItemById(Long mapMenuItemId)
    {
        MapMenuItem rv = null;
        List<MapMenuItem> tempResults = findByNamedQueryForParameter(getEm(),
                MapViewContextDaoImpl.FIND_MAPMENUITEM_BY_ID_NQUERY, "anId", mapMenuItemId);
        if (!tempResults.isEmpty()) {
            rv = tempResults.get(0);
        }
        return rv;
    }

    
    /**
     * Name lookups bind to "aName" instead of "anId"; a parameter name that differs from the one
     * in the named query would fail when the query runs.
     */
    @Override
    public MapViewContext findByName(String mapViewContextName)
    {
        MapViewContext rv = null;
        List<MapViewContext> tempResults = findByNamedQueryForParameter(getEm(),
                MapViewContextDaoImpl.FIND_MAPVIEWCONTEXT_FOR_NAME_NQUERY, "aName", mapViewContextName);
        if (!tempResults.isEmpty()) {
            rv = tempResults.get(0);
        }
        return rv;
    }

    @Override
    public Layer findLayerByName(String layerName)
    {
        Layer rv = null;
        List<Layer> tempResults = findByNamedQueryForParameter(getEm(),
                MapViewContextDaoImpl.FIND_LAYER_FOR_NAME_NQUERY, "aName", layerName);
        if (!tempResults.isEmpty()) {
            rv = tempResults.get(0);
        }
        return rv;
    }

    /**
     * Binds the title to "aTitle"; as with the name lookups, several layers sharing one title
     * collapse to whichever comes first.
     */
    @Override
    public Layer findLayerByTitle(String layerTitle)
    {
        Layer rv = null;
        List<Layer> tempResults = findByNamedQueryForParameter(getEm(),
                MapViewContextDaoImpl.FIND_LAYER_FOR_TITLE_NQUERY, "aTitle", layerTitle);
        if (!tempResults.isEmpty()) {
            rv = tempResults.get(0);
        }
        return rv;
    }

    /**
     * The two nulls mean no parameter is bound; the named query is run as is and its full result
     * list is returned. The other findAll* methods below follow the same form.
     */
    @Override
    public List<MapViewContext> findAllMapViewContexts()
    {
        return findByNamedQuery(getEm(), MapViewContextDaoImpl.FIND_ALL_MAPVIEWCONTEXT_NQUERY, null, null);
    }

    @Override
    public List<GeoFormatType> findAllGeoFormatTypes()
    {

        return findByNamedQuery(getEm(), MapViewContextDaoImpl.FIND_ALL_GEOFORMATTYPE_NQUERY, null, null);
    }

    @Override
    public List<GeoService> findAllGeoServices()
    {
        return findByNamedQuery(getEm(), MapViewContextDaoImpl.FIND_ALL_GEOSERVICE_NQUERY, null, null);
    }

    @Override
    public List<LayerType> findAllLayerTypes()
    {
        return findByNamedQuery(getEm(), MapViewContextDaoImpl.FIND_ALL_LAYERTYPE_NQUERY, null, null);
    }
    
    @Override
    public List<Layer> findAllLayers()
    {
        return findByNamedQuery(getEm(), MapViewContextDaoImpl.FIND_ALL_LAYER_NQUERY, null, null);
    }

    @Override
    public List<SRSDefinition> findAllSRSDefinitions()
    {
        return findByNamedQuery(getEm(), MapViewContextDaoImpl.FIND_ALL_SRSDEFINITION_NQUERY, null, null);
    }

    @Override
    public List<MapExtent> findAllMapExtents()
    {
        return findByNamedQuery(getEm(), MapViewContextDaoImpl.FIND_ALL_MAPEXTENT_NQUERY, null, null);
    }

    @Override
    public List<MapMenuItem> findAllMapMenuItems()
    {
        return findByNamedQuery(getEm(), MapViewContextDaoImpl.FIND_ALL_MAPMENUITEM_NQUERY, null, null);
    }
    
    /**
     * Passes the context and its current id to the inherited save helper, which makes no flush, so
     * the write reaches the database only at a later flush or commit. The argument must not be
     * null because getId() is called on it first. The method returns the same instance it was
     * given.
     */
    @Override
    public MapViewContext saveOrUpdate(MapViewContext mapViewContext)
    {
        super.saveOrUpdateWithoutFlush(getEm(), mapViewContext, mapViewContext.getId());
        return mapViewContext;
    }

    /**
     * Same save-without-flush pattern as above; the remaining saveOrUpdate overloads differ only
     * in entity type.
     */
    @Override
    public GeoFormatType saveOrUpdate(GeoFormatType geoFormatType)
    {
        super.saveOrUpdateWithoutFlush(getEm(), geoFormatType, geoFormatType.getId());
        return geoFormatType;
    }
    
    @Override
    public GeoService saveOrUpdate(GeoService geoService)
    {
        super.saveOrUpdateWithoutFlush(getEm(), geoService, geoService.getId());
        return geoService;
    }
    
    @Override
    public LayerType saveOrUpdate(LayerType layerType)
    {
        super.saveOrUpdateWithoutFlush(getEm(), layerType, layerType.getId());
        return layerType;
    }
    
    @Override
    public SRSDefinition saveOrUpdate(SRSDefinition srsDefinition)
    {
        super.saveOrUpdateWithoutFlush(getEm(), srsDefinition, srsDefinition.getId());
        return srsDefinition;
    }
    
    @Override
    public MapExtent saveOrUpdate(MapExtent mapExtent)
    {
        super.saveOrUpdateWithoutFlush(getEm(), mapExtent, mapExtent.getId());
        return mapExtent;
    }
    
    @Override
    public MapMenuItem saveOrUpdate(MapMenuItem mapMenuItem)
    {
        super.saveOrUpdateWithoutFlush(getEm(), mapMenuItem, mapMenuItem.getId());
        return mapMenuItem;
    }

    /**
     * Unlike the other overloads, this one returns the helper's own result cast to Layer, not the
     * argument, so callers should use the returned object from here on.
     */
    @Override
    public Layer saveOrUpdate(Layer aLayer)
    {
        return (Layer) super.saveOrUpdateWithoutFlush(getEm(), aLayer, aLayer.getId());
    }

    /**
     * Each delete overload passes the entity and the shared entity manager to the inherited delete
     * helper; they differ only in parameter type.
     */
    @Override
    public void delete(MapViewContext mapViewContext)
    {
        super.delete(getEm(), mapViewContext);
    }
    
    @Override
    public void delete(GeoFormatType geoFormatType)
    {
        super.delete(getEm(), geoFormatType);
    }
    
    @Override
    public void delete(GeoService geoService)
    {
        super.delete(getEm(), geoService);
    }
    
    @Override
    public void delete(LayerType layerType)
    {
        super.delete(getEm(), layerType);
    }
    
    @Override
    public void delete(SRSDefinition srsDefinition)
    {
        super.delete(getEm(), srsDefinition);
    }

    @Override
    public void delete(MapExtent mapExtent)
    {
        super.delete(getEm(), mapExtent);
    }
    
    @Override
    public void delete(MapMenuItem mapMenuItem)
    {
        super.delete(getEm(), mapMenuItem);
    }

    @Override
    public void delete(Layer layer)
    {
        super.delete(getEm(), layer);
    }

    /**
     * For each style, the method first removes it from the layer and then deletes it, so the layer
     * no longer refers to a style that is being deleted.
     */
    @Override
    public void deleteStyles(Layer layer, List<Style> styles)
    {
     
        // Loops over a copy, so the loop still works when styles is the same collection that
        // removeLayerStyle changes.
        for(Style style:  new ArrayList<Style>(styles)) {
            layer.removeLayerStyle(style);
            super.delete(getEm(), style);
        }
    }
    
    @Override
    public void deleteLayerUsages(List<LayerUsage> layerUsages)
    {

        // Calls destroyRelationships() on each usage before its delete, so its links are cut
        // first; unlike deleteStyles, this loops over the given list directly, not over a copy.
        for(LayerUsage layerUsage: layerUsages) {
            layerUsage.destroyRelationships();
            super.delete(getEm(), layerUsage);
        }
 }

    /**
     * The single access point for the entity manager used by every method here; it is protected,
     * so a subclass can supply a different one.
     */
    protected EntityManager getEm()
    {
        return em;
    }
    
}
