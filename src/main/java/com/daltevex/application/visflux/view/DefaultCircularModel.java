/*
 * Turns a table into a circular chord layout. Each distinct value in the from and to columns
 * becomes a node, and each row becomes a link from its from node to its to node, sized by a
 * numeric column and colored through a color map. buildNetwork always rebuilds in a fixed order:
 * collect nodes and links, sort nodes, give arcs to nodes with positive outgoing size, optionally
 * reorder links, then split each arc among its links. Link endpoints can also be placed on a
 * globe, from geometry cells or from a built-in country table.
 */
package com.daltevex.application.visflux.view;

import com.daltevex.colormap.ColorMap;
import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.data.table.Row;
import com.daltevex.data.table.RowFactory;
import com.daltevex.filter.Filter;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.igraphics.CPColor;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.SingleSortKey;
import com.daltevex.molap.dataframe.SortKey;
import com.daltevex.molap.dataframe.SortOrder;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;

import gov.nasa.worldwind.geom.Position;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.table.TableModel;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Point;

/**
 * Inherits fireCircularChanged from AbstractCircularModel; all layout fields are replaced together
 * by buildNetwork and never updated piecemeal.
 */
public class DefaultCircularModel extends AbstractCircularModel {

    /**
     * Each entry is a country name, then longitude, then latitude in degrees; entries with null
     * coordinates stay in the array but are skipped when the constructor fills locations.
     */
    static Object[][] LOCATIONS = new Object[][] {{"United Kingdom",-3.2765753,54.7023545},
        {"Austria",14.140317583978,47.5870740206082},
        {"Belgium",4.4096982,50.5995912},
        {"Denmark",10.4452265887494,56.0023857965488},
        {"France",2.33777699958253,46.5317885714137},
        {"Germany",10.370231305239,51.3229258907526},
        {"Italy",12.4546360844144,41.9899901413694},
        {"Luxembourg",6.1296749,49.8158686},
        {"Netherlands",5.7480821,52.5001698},
        {"Norway",14.2476196238284,65.0837339688394},
        {"Sweden",14.5208584,59.6749716},
        {"Switzerland",8.2319736,46.7985624},
        {"Canada",-96.0811641500961,62.8661034609027},
        {"Japan",136.329268243255,35.9449922036776},
        {"Finland",25.9209163,63.2467778},
        {"Greece",21.9999568,39.0000411},
        {"Iceland",-18.1059013,64.9841823},
        {"Ireland",-7.9794599,52.865196},
        {"Portugal",-8.0074233,39.4999852},
        {"Spain",-4.0031045,40.0028031},
        {"Turkey",34.9249653,38.9597594},
        {"Australia",136.1048781,-27.2692644},
        {"New Zealand",174.9746507,-41.3116998},
        {"South Africa",25.0750486011805,-29.2628719955017},
        {"Argentina",-65.241974,-35.1124864},
        {"Bolivia",-64.6572885522356,-16.7148060424318},
        {"Brazil",-51.3333981,-8.466614},
        {"Chile",-71.31877,-31.7613365},
        {"Colombia",-73.7845072,2.8930786},
        {"Costa Rica",-84.2168543463047,9.91118372616154},
        {"Dominican Republic",-70.3852995957535,18.8834148267415},
        {"Ecuador",-79.3666966,-1.3397666},
        {"El Salvador",-88.9140683,13.8000383},
        {"Guatemala",-89.8988087,15.6356088},
        {"Haiti",-72.8974761352215,18.9454512090803},
        {"Honduras",-84.5978534,15.0610686},
        {"Mexico",-103.373816535325,23.9964864175844},
        {"Nicaragua",-84.8700308,12.3724928},
        {"Panama",-81.3066246,8.3096068},
        {"Paraguay",-58.1693445,-23.3165935},
        {"Peru",-75.0458515,-6.8699697},
        {"Uruguay",-56.0201525,-32.8755548},
        {"Venezuela, Rep. Bol.",null,null},
        {"Antigua and Barbuda",-61.8680974958417,17.2926581234271},
        {"Bahamas, The",-76.5554255111856,24.5262250893621},
        {"Barbados",-59.5560437475472,13.1827247983182},
        {"Dominica",-60.7376268451885,15.4956818057266},
        {"Grenada",-61.6904045,12.1360374},
        {"Guyana",-58.6416891,4.8417097},
        {"Belize",-88.5313685774633,17.212116883988},
        {"Jamaica",-77.3947693,18.1850508},
        {"St. Kitts and Nevis",-62.7687341,17.3462409},
        {"St. Lucia",-60.9656214374129,13.892211753498},
        {"Suriname",-56.0771187,4.1413025},
        {"Trinidad and Tobago",-61.1721642614875,10.6254650965233},
        {"Cyprus",33.3593388520427,35.1155152211062},
        {"Iran, I.R. of",null,null},
        {"Israel",34.9749464,31.1431217},
        {"Jordan",36.8070095021754,31.2600007862315},
        {"Saudi Arabia",44.352937879535,24.0268160887032},
        {"Syrian Arab Republic",39.0494098,34.640187},
        {"Egypt",29.2675469,26.2540493},
        {"Yemen, Republic of",null,null},
        {"Bangladesh",90.2932426,24.4768783},
        {"Bhutan",90.4270343781105,27.3963089252872},
        {"Cambodia",104.8694224,13.5066399},
        {"Sri Lanka",80.8338442,7.9090562},
        {"China,P.R.:Hong Kong",null,null},
        {"India",79.7187553852187,22.1349247250459},
        {"Indonesia",114.5632028,-4.7993352},
        {"Korea",127.6961188,36.638392},
        {"Lao People's Dem.Rep",null,null},
        {"Malaysia",109.531168018531,3.9160970636668},
        {"Nepal",83.9425539697431,28.2579588446439},
        {"Pakistan",71.247499,30.3308401},
        {"Philippines",121.651388657575,12.7583809056227},
        {"Singapore",103.823278867342,1.32157857536686},
        {"Thailand",100.872595330574,14.4380645688208},
        {"Vietnam",106.448642942849,16.2215502286755},
        {"Algeria",2.68090447199959,28.214022199357},
        {"Angola",17.4463073523911,-12.2757952981819},
        {"Botswana",23.8147580851008,-22.1873407716599},
        {"Burundi",29.8932432740071,-3.36272201008762},
        {"Cameroon",13.1535809,4.6125524},
        {"Cape Verde",-23.9431290467673,15.9875926136005},
        {"Central African Rep.",null,null},
        {"Chad",19.0156171,15.6134141},
        {"Comoros",44.2302587,-12.1802584},
        {"Congo, Republic of",null,null},
        {"Benin",2.34012810972144,9.59085428648464},
        {"Equatorial Guinea",10.5170357,1.613172},
        {"Ethiopia",38.65212,10.2116705},
        {"Gabon",11.6872842863954,-0.637642576918254},
        {"Gambia, The",-15.6200218975364,13.4382218130647},
        {"Ghana",-1.18954334306904,7.8428261813444},
        {"Guinea-Bissau",-15.3037767263121,11.8157689579809},
        {"Guinea",-11.0528161254315,10.4195780649598},
        {"C\u2122te d'Ivoire",null,null},
        {"Kenya",37.9330620914851,0.421457070637636},
        {"Lesotho",28.2466841509645,-29.5829616787216},
        {"Madagascar",46.4416421,-18.9249602},
        {"Malawi",34.3072030849813,-13.2227850255705},
        {"Mali",-3.52233515309076,17.3547344122439},
        {"Mauritania",-10.4178833707413,20.2391568739196},
        {"Mauritius",59.0630265619423,-20.0862570822657},
        {"Morocco",-6.43427898561815,31.8991044554808},
        {"Mozambique",35.6145607076704,-17.3769055385173},
        {"Niger",9.400408873476,17.4204444539785},
        {"Nigeria",8.06123192238382,9.5096953251282},
        {"Rwanda",29.925904071242,-1.99844664072416},
        {"S\u2039o Tom\u017d & Pr\u2019ncipe",null,null},
        {"Seychelles",52.4884620942753,-7.19832372995962},
        {"Senegal",-14.626133763152,14.3629930517929},
        {"Sierra Leone",-11.9285321093682,8.45671427500277},
        {"Namibia",17.3231107,-23.2335499},
        {"Swaziland",31.3991315,-26.5624804},
        {"Tanzania",34.9792283759412,-6.28261645185835},
        {"Togo",0.985776074372261,8.48963532951188},
        {"Tunisia",9.66379897818889,34.2479627521474},
        {"Uganda",32.3904638105948,1.28083065016444},
        {"Burkina Faso",-1.74142322216746,12.2821284340317},
        {"Zambia",27.5599162,-14.5186237},
        {"Solomon Islands",159.449564137195,-9.03796742787198},
        {"Fiji",179.0122737,-18.1239695},
        {"Kiribati",-171.6645388,0.4483283},
        {"Vanuatu",167.745513526617,-15.3704197259333},
        {"Papua New Guinea",144.2489078,-5.6816066},
        {"Samoa",-171.912263255411,-13.9021066494915},
        {"Tonga",-174.6044381,-19.1988696},
        {"Armenia",44.6736646,40.7696272},
        {"Azerbaijan",47.7165833046336,40.2909659494864},
        {"Belarus",28.0484332116904,53.5421642335767},
        {"Albania",19.9999619,41.000028},
        {"Georgia",43.3079197892096,42.2111479256096},
        {"Kazakhstan",67.2636021590432,48.1579905602235},
        {"Kyrgyz Republic",74.6113841256994,42.847438461668},
        {"Bulgaria",25.4856617,42.6073981},
        {"Moldova",28.4165225,46.9161023},
        {"Russia",96.0472257835117,62.6242737553432},
        {"Tajikistan",71.2083053,38.8250346},
        {"China,P.R.: Mainland",null,null},
        {"Turkmenistan",59.0611808385592,39.2056066920968},
        {"Ukraine",31.6178815259667,48.7693084287898},
        {"Uzbekistan",64.918341,41.2010948},
        {"Czech Republic",15.3315327363251,49.7390948392336},
        {"Slovak Republic",19.4528641,48.7411522},
        {"Estonia",24.8536350766619,58.7060434781439},
        {"Latvia",24.5999717,56.8666904},
        {"Hungary",19.5060937,47.1817585},
        {"Lithuania",23.8005229184913,55.3472348038899},
        {"Mongolia",103.849973,46.8250389},
        {"Croatia",17.0118954,45.5643442},
        {"Slovenia",14.4808369,45.8133113},
        {"Macedonia, FYR",null,null},
        {"Poland",19.0258153,52.0977185},
        {"Romania",24.6859225,45.9852129}};
    /**
     * Country name to globe position, filled once per instance from LOCATIONS; the position
     * getters fall back to it, keyed by the node's string form, when the endpoint column holds no
     * geometry.
     */
    private final Map<Object, Position> locations = new HashMap<Object, Position>();

    /**
     * Gap in degrees left after every non-empty node arc, so N visible nodes consume N * 0.5
     * degrees of the circle.
     */
    private static final double ARC_PADDING = 0.5;

    private final TableModel tableModel;
    private final MutableSingleSelection<Row> probing;
    private final MutableSelection<Row> selection;
    private final Filter<Row> filter;

    /**
     * Column indices into tableModel; the first buildNetwork in the constructor already reads the
     * from, to and size defaults, so the table must have columns 1, 3 and 5 at construction.
     */
    private int fromIndex = 1;
    private int toIndex = 3;
    private int sizeIndex = 5;
    private int colorIndex = 8;

    /**
     * Layout state produced by buildNetwork. nodeChord holds one arc per node with positive size,
     * and linkChord holds, per source node, the sub-arc for each destination.
     */
    private List<Node> nodes;
    private Map<Node, List<Link>> nodeLinks;
    private Map<Node, Chord> nodeChord;
    private Map<Node, Map<Node, Chord>> linkChord;

    /**
     * Defaults: links are reordered by sortLinks, rendering is curved, and the layout is not
     * twisted.
     */
    private boolean crossingMinimized = true;
    private Rendering rendering = Rendering.Curved;
    private boolean twisted = false;

    /**
     * Package-visible so code in the same package can assign it; getLinkColor reads it on every
     * call.
     */
    ColorMap<Color> colorMap;

    /**
     * The probing, selection and filter objects are stored and handed out unchanged by their
     * getters; construction also fills the country table and builds the first layout.
     */
    public DefaultCircularModel(TableModel tableModel, MutableSingleSelection<Row> probing, MutableSelection<Row> selection, Filter<Row> filter) {
        this.tableModel = tableModel;
        this.probing = probing;
        this.selection = selection;
        this.filter = filter;

        for (int i = 0; i< LOCATIONS.length; i++) {
            Object[] objects = LOCATIONS[i];
            // The casts expect each coordinate to be a Double or null; any other number type would
            // throw ClassCastException here.
            Double lon = (Double) objects[1];
            Double lat = (Double) objects[2];
            if (lon != null && lat != null) {
                // Position.fromDegrees takes latitude first, so the array's longitude/latitude
                // order is swapped here.
                locations.put(objects[0], Position.fromDegrees(lat, lon));
            }
        }


        buildNetwork();
    }

    /**
     * Rebuilds the whole graph from the current from and to columns. Nodes are deduplicated
     * through nodeMap by cell value equality, so all rows with equal from or to cells share one
     * Node.
     */
    private void buildNetwork() {
        nodes = new ArrayList<Node>();
        Map<Object, Node> nodeMap = new HashMap<Object, Node>();
        nodeLinks = new HashMap<Node, List<Link>>();
        // Each row yields exactly one link, stored under its from node together with the row
        // index, so link data is always read back from tableModel rather than copied.
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            Object fromValue = tableModel.getValueAt(row, fromIndex);
            Object toValue = tableModel.getValueAt(row, toIndex);
            Node from = nodeMap.get(fromValue);
            if (from == null) {
                from = new Node(fromValue);
                nodeMap.put(fromValue, from);
                nodes.add(from);
            }
            Node to = nodeMap.get(toValue);
            if (to == null) {
                to = new Node(toValue);
                nodeMap.put(toValue, to);
                nodes.add(to);
            }
            List<Link> links = nodeLinks.get(from);
            if (links == null) {
                links = new ArrayList<Link>();
                nodeLinks.put(from, links);
            }
            // Links are indexed only by their source; a node that appears only in the to column
            // gets no list and therefore zero size and no arc.
            links.add(new Link(to, row));
        }

        // Sorting relies on Node's own ordering and fixes the order in which node arcs are laid
        // around the circle.
        Collections.sort(nodes);

        // Order matters: sortLinks needs the node arcs from buildArcs to compute angles, and
        // buildLinksArcs lays link sub-arcs out in whatever list order sortLinks leaves behind.
        buildArcs();

        if (crossingMinimized) {
            sortLinks();
        }
        buildLinksArcs();
        
        // The change event fires only after nodes, links and both chord maps have been replaced.
        fireCircularChanged();
    }

    @Override
    public int getFrom() {
        return fromIndex;
    }

    @Override
    public int getTo() {
        return toIndex;
    }

    @Override
    public int getSize() {
        return sizeIndex;
    }

    @Override
    public int getColor() {
        return colorIndex;
    }

    /**
     * Each setter rebuilds only when the value actually changes; setting the same value again does
     * nothing and fires no event.
     */
    @Override
    public void setFrom(int columnIndex) {
        if (fromIndex != columnIndex) {
            fromIndex = columnIndex;
            buildNetwork();
        }
    }

    @Override
    public void setTo(int columnIndex) {
        if (toIndex != columnIndex) {
            toIndex = columnIndex;
            buildNetwork();
        }
    }

    @Override
    public void setSize(int columnIndex) {
        if (sizeIndex != columnIndex) {
            sizeIndex = columnIndex;
            buildNetwork();
        }
    }

    @Override
    public void setColor(int columnIndex) {
        if (colorIndex != columnIndex) {
            colorIndex = columnIndex;
            buildNetwork();
        }
    }

    @Override
    public boolean isCrossingMinimized() {
        return crossingMinimized;
    }

    @Override
    public void setCrossingMinimized(boolean crossingMinimized) {
        if (this.crossingMinimized != crossingMinimized) {
            this.crossingMinimized = crossingMinimized;
            buildNetwork();
        }
    }

    @Override
    public Rendering getRendering() {
        return rendering;
    }

    /**
     * Changing rendering or twisting also reruns buildNetwork, which recomputes the arcs from the
     * same columns and fires a change event.
     */
    @Override
    public void setRendering(Rendering rendering) {
        if (this.rendering != rendering) {
            this.rendering = rendering;
            buildNetwork();
        }
    }

    @Override
    public boolean isTwisted() {
        return twisted;
    }

    @Override
    public void setTwisted(boolean twisted) {
        if (this.twisted != twisted) {
            this.twisted = twisted;
            buildNetwork();
        }
    }

    /**
     * Returns the model's own list, not a copy.
     */
    @Override
    public List<Node> getNodes() {
        return nodes;
    }

    /**
     * Returns the model's own list for a source node, which sortLinks sorts in place; nodes
     * without outgoing links get an immutable empty list.
     */
    @Override
    public List<Link> getLinks(Node node) {
        List<Link> links = nodeLinks.get(node);
        if (links != null) {
            return links;
        }
        return Collections.emptyList();
    }

    /**
     * Null for nodes whose outgoing size is not positive, including nodes that only receive links.
     */
    @Override
    public Chord getChord(Node node) {
        return nodeChord.get(node);
    }

    /**
     * Looks up the slice of from's arc reserved for links toward to; null when from has no arc or
     * no link to that node.
     */
    @Override
    public Chord getChord(Node from, Node to) {
        Map<Node, Chord> nodeChordMap = linkChord.get(from);
        if (nodeChordMap != null) {
            return nodeChordMap.get(to);
        }
        return null;
    }

    /**
     * Every link belongs to exactly one source node, so this equals the sum of all link sizes; it
     * rereads every link from the table on each call.
     */
    @Override
    public double getTotalNodesSize() {
        double size = 0.0;
        for (Node node : getNodes()) {
            size += getNodeSize(node);
        }
        return size;
    }

    /**
     * Size is the sum over outgoing links only, recomputed from the table each time.
     */
    @Override
    public double getNodeSize(Node node) {
        double size = 0.0;

        Iterable<Link> links = getLinks(node);
        if (links != null) {
            for (Link link : links) {

                size += getLinkSize(link);
            }
        }

        return size;
    }

    /**
     * Null, non-numeric and NaN cells count as 0; other values, including negatives and
     * infinities, pass through as doubles.
     */
    @Override
    public double getLinkSize(Link link) {
        Object value = tableModel.getValueAt(link.getRow(), sizeIndex);
        if (value != null && value instanceof Number) {
            Number number = (Number) value;
            double v = number.doubleValue();
            return !Double.isNaN(v) ? v : 0.0;
        }
        return 0.0;
    }

    /**
     * Maps the row's color-column value through colorMap and unwraps the native AWT color; returns
     * null when the map yields no color.
     */
    @Override
    public Color getLinkColor(Link link) {
        Object value = tableModel.getValueAt(link.getRow(), colorIndex);
        CPColor<Color> color = colorMap.getColor(value);
        return color != null ? color.getNativeColor() : null;
    }

    /**
     * The from node does not affect the result; the row comes solely from the link's stored row
     * index.
     */
    @Override
    public Row getRow(Node from, Link link) {
        return RowFactory.createRow(tableModel, link.getRow());
    }

    /**
     * When the from column's declared class is a JTS Geometry, the position is the centroid of
     * that row's geometry, with Y as latitude and X as longitude. Otherwise the node's string form
     * is looked up in the country table, giving null for unknown or coordinate-less names.
     */
    @Override
    public Position getFromPosition(Link link, Node node) {
        if (Geometry.class.isAssignableFrom(
                tableModel.getColumnClass(fromIndex))) {
            Geometry geometry = (Geometry) tableModel.getValueAt(link.getRow(),
                    fromIndex);
            if (geometry != null) {
                Point centroid = geometry.getCentroid();
                return Position.fromDegrees(centroid.getY(), centroid.getX());
            }
            return null;
        }
        return locations.get(node.toString());
    }

    @Override
    public Position getToPosition(Link link, Node node) {
        // Mirrors getFromPosition using the to column.
        if (Geometry.class.isAssignableFrom(tableModel.getColumnClass(toIndex))) {
            Geometry geometry = (Geometry) tableModel.getValueAt(link.getRow(),
                    toIndex);
            if (geometry != null) {
                Point centroid = geometry.getCentroid();
                return Position.fromDegrees(centroid.getY(), centroid.getX());
            }
            return null;
        }
        return locations.get(node.toString());
    }

    @Override
    public MutableSingleSelection<Row> getProbing() {
        return probing;
    }

    @Override
    public MutableSelection<Row> getSelection() {
        return selection;
    }

    @Override
    public Filter<Row> getFilter() {
        return filter;
    }

    /**
     * Splits the circle among nodes in list order, in proportion to size, after reserving
     * ARC_PADDING per visible node. Example: sizes 10, 30 and 0 give two visible nodes,
     * usableAngle 359 and total 40. The first arc starts at 0 with extent 89.75; the second starts
     * at 90.25 with extent 269.25 and ends at 359.5, and its trailing padding closes the circle at
     * 360.
     */
    private void buildArcs() {
        nodeChord = new HashMap<Node, Chord>();

        List<Node> nodes = getNodes();

        // Determine non-empty arcs
        int nodeCount = 0;
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            double nodeSize = getNodeSize(node);
            if (nodeSize > 0) {
                nodeCount++;
            }
        }
        // Visible nodes must be counted first because padding is subtracted before any extent is
        // computed.
        double usableAngle = 360.0 - nodeCount * ARC_PADDING;
        double totalNodesSize = getTotalNodesSize();

        // Create arcs
        double currentAngle = 0.0;
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            double nodeSize = getNodeSize(node);
            if (nodeSize > 0) {
                double angle = nodeSize / totalNodesSize * usableAngle;
                Chord chord = new Chord(currentAngle, angle);
                nodeChord.put(node, chord);
                currentAngle += angle + ARC_PADDING;
            }
        }
    }

    /**
     * Within each node's arc, every outgoing link gets a slice proportional to its share of the
     * node's size, laid end to end from the arc's start in list order. Example: a 90-degree arc at
     * 0 with links of size 1 and 2 gives slices 0..30 and 30..90. Slices are keyed by destination
     * node, so a second link to the same destination replaces the earlier entry.
     */
    private void buildLinksArcs() {
        linkChord = new HashMap<Node, Map<Node, Chord>>();

        List<Node> nodes = getNodes();

        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);

            double nodeSize = getNodeSize(node);
            if (nodeSize > 0) {
                // Present whenever nodeSize > 0, since buildArcs applied the same test.
                Chord nodeChord = this.nodeChord.get(node);

                double usableAngle = nodeChord.getExtent();

                List<Link> links = getLinks(node);
                double currentAngle = nodeChord.getStartAngle();
                for (int l = 0; l < links.size(); l++) {
                    Link link = links.get(l);
                    double angle = (getLinkSize(link) / nodeSize)
                            * usableAngle;
                    Chord chord = new Chord(currentAngle, angle);
                    Map<Node, Chord> nodeChordMap = linkChord.get(node);
                    if (nodeChordMap == null) {
                        nodeChordMap = new HashMap<Node, Chord>();
                        linkChord.put(node, nodeChordMap);
                    }
                    nodeChordMap.put(link.getTo(), chord);

                    currentAngle += angle;
                }
            }
        }
    }

    /**
     * Sort links to minimize crossings
     */
    public void sortLinks() {
        // For each source with an arc, reorders its link list in place by where each destination
        // sits on the circle relative to the source's midpoint. It reads nodeChord and must run
        // before buildLinksArcs to affect the slices.
        for (Node from : getNodes()) {
            List<Link> links = getLinks(from);

            Chord chord = getChord(from);
            if (chord != null) {
                // Midpoint of the source arc, the reference direction for all of this node's
                // links.
                final double angle = chord.getStartAngle()
                        + chord.getExtent() / 2.0;
                Collections.sort(links, new Comparator<Link>() {
                    @Override
                    public int compare(Link o1, Link o2) {
                        Chord chord1 = getChord(o1.getTo());
                        Chord chord2 = getChord(o2.getTo());

                        // Destinations without an arc sort before all others and compare equal
                        // among themselves.
                        if (chord1 == null) {
                            if (chord2 == null) {
                                return 0;
                            }
                            return -1;
                        } else {
                            if (chord2 == null) {
                                return 1;
                            }
                        }

                        double a1 = chord1.getStartAngle()
                                + chord1.getExtent() / 2.0;
                        double a2 = chord2.getStartAngle()
                                + chord2.getExtent() / 2.0;

                        // Signed angular offset of each destination midpoint from the source
                        // midpoint, brought into -180..180 below.
                        double c1 = a1 - angle;
                        double c2 = a2 - angle;

                        // Subtract 360 if > 180; add 360 if < - 180
                        if (c1 > 180) {
                            c1 -= 360;
                        } else if (c1 < -180) {
                            c1 += 360;
                        }
                        if (c2 > 180) {
                            c2 -= 360;
                        } else if (c2 < -180) {
                            c2 += 360;
                        }

                        assert c1 <= 180 && c1 >= -180 : c1 + ": " + a1 + ", "
                                + angle;
                        assert c2 <= 180 && c2 >= -180 : c2 + ": " + a2 + ", "
                                + angle;

                        // Folds offsets so ascending order runs from just behind the source, round
                        // the far side, to just ahead of it. Example: offsets -10, -170, 170, 10
                        // and 0 become -170, -10, 10, 170 and 180, so a link back to the source
                        // itself sorts last.
                        if (c1 >= 0) {
                            c1 = 180 - c1;
                        } else {
                            c1 = -180 - c1;
                        }
                        if (c2 >= 0) {
                            c2 = 180 - c2;
                        } else {
                            c2 = -180 - c2;
                        }

                        // Sort by [180 ... 0 ... -180] instead of [180 ... -180]
                        return Double.compare(c1, c2);
                    }
                });
            }
        }
    }

    /**
     * Demo entry point: loads a spreadsheet into a data frame, wraps it in a table model and shows
     * a DefaultCircularView in a 1200 by 1200 window.
     */
    public static void main(String[] args) {
        try {
            DataFrame dataFrame = SwingDataFrameFactory.fromExcel(new File("/Users/someone/dataset/treemap/Export", "bakeryProducts_origin_destination_sitc_2012.xls").toURI().toURL());

            // Row order becomes the initial order of each node's links, which is kept as is when
            // crossing minimization is off.
            dataFrame = dataFrame.orderRows(new SortKey[] { new SingleSortKey("destinationName", SortOrder.ASCENDING), new SingleSortKey("sourceName", SortOrder.ASCENDING) });
            CircularModel circularModel = new DefaultCircularModel(new DataFrameTableModel(dataFrame), new SimpleSingleSelection(), new SimpleSelection(), new SimpleFilter());
            // The constructor already built a layout from the default columns; each of these calls
            // that changes a column rebuilds it again, and afterwards size and color read the same
            // column.
            circularModel.setFrom(5);
            circularModel.setTo(6);
            circularModel.setSize(3);
            circularModel.setColor(3);

            JFrame frame = new JFrame("Export");
            frame.setSize(1200, 1200);
            DefaultCircularView view = new DefaultCircularView();
            view.setModel(circularModel);
            frame.getContentPane().add(view);
            frame.setVisible(true);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
