/*
 * Tests MapViewContextDao on graphs made by saveContext. There a context refers to an extent, a
 * general block with a bounding box, and a layer usage. The layer has two styles, and the layer,
 * general block and bounding box all share one SRS definition. The first test saves two graphs and
 * checks that each finder returns only the europe rows. The second deletes styles, then layer
 * usages, then the context, each step in its own transaction. The third saves, finds, lists and
 * deletes a GeoFormatType.
 */
package com.landetia.vsoweb.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.landetia.platform.webui.mapviewcontext.api.resource.GeoFormatType;
import com.landetia.platform.webui.mapviewcontext.api.resource.Layer;
import com.landetia.platform.webui.mapviewcontext.api.resource.LayerUsage;
import com.landetia.platform.webui.mapviewcontext.api.resource.MapExtent;
import com.landetia.platform.webui.mapviewcontext.api.resource.MapViewBoundingBox;
import com.landetia.platform.webui.mapviewcontext.api.resource.MapViewContext;
import com.landetia.platform.webui.mapviewcontext.api.resource.MapViewGeneral;
import com.landetia.platform.webui.mapviewcontext.api.resource.NamedResource;
import com.landetia.platform.webui.mapviewcontext.api.resource.SRSDefinition;
import com.landetia.platform.webui.mapviewcontext.api.resource.Style;

public class MapViewContextDaoTest extends AbstractWxDaoTest {

    @Autowired
    private MapViewContextDao mapViewContextDao;

    /**
     * The ids keep the order of the input, and the tests compare them with single-element lists.
     */
    private static List<Long> ids(final List<? extends NamedResource> resources) {
        List<Long> ids = new ArrayList<Long>();
        for (NamedResource resource : resources) {
            ids.add(resource.getId());
        }
        return ids;
    }

    /**
     * A context named name on a new extent, with general settings and a bounding box in a new SRS
     * definition, using a new layer that has two styles.
     */
    private MapViewContext saveContext(final String name) throws Exception {
        // One SRS definition is shared by the layer, the general block and the bounding box, so
        // three kinds of row refer to the same id.
        final SRSDefinition srs = new SRSDefinition();
        final MapExtent extent = new MapExtent();
        final Layer layer = new Layer();
        layer.setName(name + " layer");
        layer.setTitle(name + " title");
        layer.setSrsDefinition(srs);
        // Two styles are made, each linked back to the layer and added to its list.
        for (int i = 0; i < 2; i++) {
            Style style = new Style();
            style.setLayer(layer);
            layer.getStyles().add(style);
        }
        final MapViewContext context = new MapViewContext();
        context.setName(name);
        context.setMapExtent(extent);
        context.setGeneral(new MapViewGeneral());
        context.getGeneral().setSrsDefinition(srs);
        context.getGeneral().setBoundingBox(new MapViewBoundingBox());
        context.getGeneral().getBoundingBox().setSrsDefinition(srs);
        LayerUsage usage = new LayerUsage();
        usage.setContext(context);
        usage.setLayer(layer);
        context.getLayerUsages().add(usage);
        // The SRS, extent and layer are saved before the context that refers to them. The general
        // block, bounding box and layer usage are not saved on their own, so they must be stored
        // through the context's save.
        tx.run(() -> {
            mapViewContextDao.saveOrUpdate(srs);
            mapViewContextDao.saveOrUpdate(extent);
            mapViewContextDao.saveOrUpdate(layer);
            return mapViewContextDao.saveOrUpdate(context);
        });
        // The built context is returned rather than the value of the last save; the tests read ids
        // from it and from the objects it references.
        return context;
    }

    @Test
    public void findsContextsLayersAndWhatRefersToThem() throws Exception {
        MapViewContext context = saveContext("europe");
        // The asia graph has its own SRS, extent and layer, so every finder below must skip it and
        // return exactly one id.
        saveContext("asia");
        final Layer layer = context.getLayerUsages().get(0).getLayer();
        final MapViewGeneral general = context.getGeneral();
        final Long srsId = layer.getSrsDefinition().getId();
        // All lookups share one transaction and compare ids, not instances.
        tx.run(() -> {
            assertEquals("europe", mapViewContextDao.findById(context.getId()).getName());
            assertEquals(context.getId(), mapViewContextDao.findByName("europe").getId());
            assertEquals(layer.getId(), mapViewContextDao.findLayerByName("europe layer").getId());
            assertEquals(layer.getId(), mapViewContextDao.findLayerByTitle("europe title").getId());
            // The europe layer is used only by the europe context.
            assertEquals(Arrays.asList(context.getId()),
                    ids(mapViewContextDao.findAllMapViewContextsForLayerId(layer.getId())));
            assertEquals(Arrays.asList(context.getId()),
                    ids(mapViewContextDao.findAllMapViewContextsForMapExtentId(context.getMapExtent().getId())));
            // This SRS id is referred to by one layer, one general block and one bounding box, and
            // each finder returns just its own kind.
            assertEquals(Arrays.asList(layer.getId()), ids(mapViewContextDao.findAllLayersForSRSDefinitionId(srsId)));
            assertEquals(Arrays.asList(general.getId()),
                    ids(mapViewContextDao.findAllMapViewGeneralsForSRSDefinitionId(srsId)));
            assertEquals(Arrays.asList(general.getBoundingBox().getId()),
                    ids(mapViewContextDao.findAllMapViewBoundingBoxesForSRSDefinitionId(srsId)));
            return null;
        });
    }

    @Test
    public void deletesStylesLayerUsagesAndContexts() throws Exception {
        MapViewContext context = saveContext("arctic");
        final Long layerId = context.getLayerUsages().get(0).getLayer().getId();
        final Long styleId = context.getLayerUsages().get(0).getLayer().getStyles().get(0).getId();
        tx.run(() -> {
            Layer layer = mapViewContextDao.findLayerById(layerId);
            // deleteStyles receives the layer and its full style list; the layer reloaded
            // afterwards has no styles left.
            mapViewContextDao.deleteStyles(layer, layer.getStyles());
            // After the usages are deleted the layer is linked to no context, so
            // findAllMapViewContextsForLayerId returns an empty list.
            mapViewContextDao.deleteLayerUsages(mapViewContextDao.findById(context.getId()).getLayerUsages());
            return null;
        });
        assertTrue(tx.run(() -> mapViewContextDao.findLayerById(layerId)).getStyles().isEmpty());
        assertTrue(tx.run(() -> mapViewContextDao.findById(context.getId())).getLayerUsages().isEmpty());
        assertTrue(tx.run(() -> mapViewContextDao.findAllMapViewContextsForLayerId(layerId)).isEmpty());
        // The context is deleted only after its layer usages have already been removed.
        tx.run(() -> {
            mapViewContextDao.delete(mapViewContextDao.findById(context.getId()));
            return null;
        });
        assertNull(tx.run(() -> mapViewContextDao.findById(context.getId())));
    }

    @Test
    public void savesFindsAndDeletesGeoFormatTypes() throws Exception {
        final GeoFormatType type = new GeoFormatType();
        type.setName("GeoJSON");
        tx.run(() -> mapViewContextDao.saveOrUpdate(type));
        assertEquals("GeoJSON", tx.run(() -> mapViewContextDao.findGeoFormatTypeById(type.getId())).getName());
        // contains is used instead of equality because findAllGeoFormatTypes lists every type in
        // the database, not just this one.
        assertTrue(ids(tx.run(() -> mapViewContextDao.findAllGeoFormatTypes())).contains(type.getId()));
        tx.run(() -> {
            mapViewContextDao.delete(mapViewContextDao.findGeoFormatTypeById(type.getId()));
            return null;
        });
        // After the delete, lookup by the same id returns null.
        assertNull(tx.run(() -> mapViewContextDao.findGeoFormatTypeById(type.getId())));
    }
}
