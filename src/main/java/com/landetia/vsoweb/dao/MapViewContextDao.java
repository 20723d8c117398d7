/*
 * Declares the persistence operations for map view context resources. They cover lookups by id,
 * name or title, list-all queries per entity type, one saveOrUpdate and one delete overload per
 * entity type, and list-based deletes of styles and layer usages. Further queries return the
 * records tied to a given layer id, SRS definition id or map extent id. Each overload is picked at
 * compile time from the static type of its argument.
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

import java.util.List;

public interface MapViewContextDao {

    MapViewContext findById(Long aId);

    GeoFormatType findGeoFormatTypeById(Long aId);

    GeoService findGeoServiceById(Long aId);

    LayerType findLayerTypeById(Long aId);

    Layer findLayerById(Long aId);

    SRSDefinition findSRSDefinitionById(Long aId);

    MapExtent findMapExtentById(Long aId);

    MapMenuItem findMapMenuItemById(Long aId);

    /**
     * Single-result finders by name or title. How they handle no match or several matches is left
     * to the implementation.
     */
    MapViewContext findByName(String aName);

    Layer findLayerByName(String aName);

    Layer findLayerByTitle(String aTitle);

    List<MapViewContext> findAllMapViewContexts();

    List<GeoFormatType> findAllGeoFormatTypes();

    List<GeoService> findAllGeoServices();

    List<LayerType> findAllLayerTypes();

    List<Layer> findAllLayers();

    List<SRSDefinition> findAllSRSDefinitions();

    List<MapExtent> findAllMapExtents();

    List<MapMenuItem> findAllMapMenuItems();

    /**
     * The overloads differ only in parameter type, so a call on a variable of a supertype picks
     * the matching overload statically.
     */
    MapViewContext saveOrUpdate(MapViewContext mapViewContext);

    GeoFormatType saveOrUpdate(GeoFormatType geoFormatType);

    GeoService saveOrUpdate(GeoService geoService);

    LayerType saveOrUpdate(LayerType layerType);

    MapExtent saveOrUpdate(MapExtent mapExtent);

    SRSDefinition saveOrUpdate(SRSDefinition srsDefinition);

    MapMenuItem saveOrUpdate(MapMenuItem mapMenuItem);

    Layer saveOrUpdate(Layer layer);

    void delete(MapViewContext mapViewContext);

    void delete(GeoFormatType geoFormatType);

    void delete(GeoService geoService);

    void delete(LayerType layerType);

    void delete(SRSDefinition srsDefinition);

    void delete(MapExtent mapExtent);

    void delete(MapMenuItem mapMenuItem);

    void delete(Layer layer);

    /**
     * Takes the owning layer together with the styles to delete.
     */
    void deleteStyles(Layer aLayer, List<Style> aDeletedStyles);

    /**
     * Deletes a batch of layer usages given as a list.
     */
    void deleteLayerUsages(List<LayerUsage> aDeletedLayerUsages);

    /**
     * Query keyed on a layer id that returns map view contexts.
     */
    List<MapViewContext> findAllMapViewContextsForLayerId(Long aLayerId);

    /**
     * Query keyed on an SRS definition id that returns layers. The two calls below take the same
     * kind of id and return other record types.
     */
    List<Layer> findAllLayersForSRSDefinitionId(Long aSrsDefinitionId);

    List<MapViewGeneral> findAllMapViewGeneralsForSRSDefinitionId(Long aSrsDefinitionId);

    List<MapViewContext> findAllMapViewContextsForMapExtentId(Long aMapExtentId);

    List<MapViewBoundingBox> findAllMapViewBoundingBoxesForSRSDefinitionId(Long aSrsDefinitionId);
}
