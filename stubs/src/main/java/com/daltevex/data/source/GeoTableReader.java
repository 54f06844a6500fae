/* Stand-in for the maker's shared library (data sources): reads GeoJSON features (geometries through the JTS GeoJSON reader) and ESRI shapefiles with their .dbf attributes (through JavaDBF) into tables whose geometry cells are JTS geometries. */
package com.daltevex.data.source;

import com.daltevex.data.table.JSONTableModel;
import com.daltevex.data.table.RowMajorTableModel;
import com.linuxense.javadbf.DBFReader;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.geojson.GeoJsonReader;

import elemental.json.Json;
import elemental.json.JsonArray;
import elemental.json.JsonObject;
import elemental.json.JsonType;
import elemental.json.JsonValue;

public class GeoTableReader {
    private static final GeometryFactory FACTORY = new GeometryFactory();

    /**
     * One row a feature of a FeatureCollection (or of a single Feature): its properties, then its
     * geometry under "geometry". A property whose value is a GeoJSON geometry is read as one, so
     * that a flow can carry its from and to places.
     */
    public static RowMajorTableModel readGeoJSON(InputStream in) throws IOException {
        try {
            JsonObject root = Json.instance().parse(JSONTableModel.convertStreamToString(in));
            JsonArray features = root.hasKey("features") ? root.getArray("features") : Json.createArray();
            if (!root.hasKey("features")) {
                features.set(0, root);
            }
            GeoJsonReader reader = new GeoJsonReader(FACTORY);
            List<Map<String, Object>> values = new ArrayList<>();
            Set<String> names = new LinkedHashSet<>();
            for (int f = 0; f < features.length(); f++) {
                JsonObject feature = features.getObject(f);
                Map<String, Object> row = new LinkedHashMap<>();
                JsonObject properties = feature.hasKey("properties") && feature.get("properties").getType() == JsonType.OBJECT ? feature.getObject("properties") : Json.createObject();
                for (String key : properties.keys()) {
                    row.put(key, value(reader, properties.get(key)));
                }
                row.put("geometry", value(reader, feature.get("geometry")));
                names.addAll(row.keySet());
                values.add(row);
            }
            names.remove("geometry");
            names.add("geometry");
            List<Object[]> rows = new ArrayList<>();
            for (Map<String, Object> row : values) {
                rows.add(names.stream().map(row::get).toArray());
            }
            return RowMajorTableModel.withInferredTypes(names.toArray(new String[0]), rows);
        } catch (ParseException | RuntimeException e) {
            throw new IOException("Not GeoJSON features", e);
        }
    }

    private static Object value(GeoJsonReader reader, JsonValue value) throws ParseException {
        if (value == null || value.getType() == JsonType.NULL) {
            return null;
        }
        switch (value.getType()) {
            case NUMBER:
                return value.asNumber();
            case STRING:
                return value.asString().isEmpty() ? null : value.asString();
            case BOOLEAN:
                return value.asBoolean();
            default:
                return value.getType() == JsonType.OBJECT && ((JsonObject) value).hasKey("type") ? reader.read(value.toJson()) : value.toJson();
        }
    }

    /** The .dbf beside a .shp, in the .shp's letter case. */
    public static URL dbf(URL shp) throws MalformedURLException {
        String path = shp.toString();
        return new URL(path.substring(0, path.length() - 3) + (path.endsWith("SHP") ? "DBF" : "dbf"));
    }

    /** One row a record: the .dbf's fields, then the .shp's shape under "geometry" (points, lines, polygons and multipoints; Z and M values are left out). */
    public static RowMajorTableModel readShapefile(InputStream shp, InputStream dbf) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(shp.readAllBytes());
        DBFReader attributes = new DBFReader(dbf);
        List<String> names = new ArrayList<>();
        for (int f = 0; f < attributes.getFieldCount(); f++) {
            names.add(attributes.getField(f).getName());
        }
        names.add("geometry");
        List<Object[]> rows = new ArrayList<>();
        int end = Math.min(buffer.order(ByteOrder.BIG_ENDIAN).getInt(24) * 2, buffer.limit());
        for (int at = 100; at + 12 <= end; at += 8 + buffer.order(ByteOrder.BIG_ENDIAN).getInt(at + 4) * 2) {
            Object[] record = attributes.nextRecord();
            Object[] row = new Object[names.size()];
            if (record != null) {
                System.arraycopy(record, 0, row, 0, Math.min(record.length, row.length - 1));
            }
            row[row.length - 1] = shape(buffer.order(ByteOrder.LITTLE_ENDIAN), at + 8);
            rows.add(row);
        }
        return RowMajorTableModel.withInferredTypes(names.toArray(new String[0]), rows);
    }

    private static Geometry shape(ByteBuffer b, int at) {
        int type = b.getInt(at);
        switch (type < 30 ? type % 10 : 0) {
            case 1:
                return FACTORY.createPoint(new Coordinate(b.getDouble(at + 4), b.getDouble(at + 12)));
            case 8:
                return FACTORY.createMultiPointFromCoords(coordinates(b, at + 40, b.getInt(at + 36)));
            case 3:
            case 5:
                int parts = b.getInt(at + 36);
                int points = b.getInt(at + 40);
                List<LineString> lines = new ArrayList<>();
                List<List<LinearRing>> shells = new ArrayList<>();
                for (int p = 0; p < parts; p++) {
                    int start = b.getInt(at + 44 + 4 * p);
                    int stop = p + 1 < parts ? b.getInt(at + 48 + 4 * p) : points;
                    Coordinate[] part = coordinates(b, at + 44 + 4 * parts + 16 * start, stop - start);
                    if (type % 10 == 3) {
                        lines.add(FACTORY.createLineString(part));
                    } else if (shells.isEmpty() || !Orientation.isCCW(part)) {
                        // Outer rings run clockwise; each counter-clockwise ring is a hole of the last outer one.
                        shells.add(new ArrayList<>(List.of(FACTORY.createLinearRing(part))));
                    } else {
                        shells.get(shells.size() - 1).add(FACTORY.createLinearRing(part));
                    }
                }
                if (type % 10 == 3) {
                    return lines.size() == 1 ? lines.get(0) : FACTORY.createMultiLineString(lines.toArray(new LineString[0]));
                }
                Polygon[] polygons = shells.stream().map(rings -> FACTORY.createPolygon(rings.get(0),
                        rings.subList(1, rings.size()).toArray(new LinearRing[0]))).toArray(Polygon[]::new);
                return polygons.length == 1 ? polygons[0] : FACTORY.createMultiPolygon(polygons);
            default:
                return null;
        }
    }

    private static Coordinate[] coordinates(ByteBuffer b, int at, int count) {
        Coordinate[] coordinates = new Coordinate[count];
        for (int i = 0; i < count; i++) {
            coordinates[i] = new Coordinate(b.getDouble(at + 16 * i), b.getDouble(at + 16 * i + 8));
        }
        return coordinates;
    }
}
