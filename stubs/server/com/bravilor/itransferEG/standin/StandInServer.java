/*
 * Stand-in for the app's servers, which can't be had here: the operations server, the survey
 * service, the weather and geocoding services and the store's page. A JDK-only program: it serves
 * the paths the app calls on http://localhost:18080 from the store in a data file
 * (stubs/server/data.xml unless a path is given) and keeps what the app changes in memory for the
 * run. It checks passwords, keeps login sessions, and answers each guide's own rides and their
 * reports. An SMTP listener on localhost:18025 keeps the mails the app sends.
 */
package com.bravilor.itransferEG.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class StandInServer {

    public static final int HTTP_PORT = 18080;
    public static final int SMTP_PORT = 18025;
    public static final String DEFAULT_DATA = "stubs/server/data.xml";

    private static final Pattern SESSION = Pattern.compile("JSESSIONID=([^;]+)");
    private static final Pattern RELATIVE_DATE = Pattern.compile("TODAY([+-]\\d+)?");
    private static final String DATE_FORMAT = "dd-MM-yyyy";

    private final Document store;
    private final HttpServer http;
    /** login session token to login name */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private volatile String lastLogin;
    /** positions reported by the app: driver, device, latitude, longitude, app code */
    public final List<String[]> positions = new CopyOnWriteArrayList<>();
    /** the mails the app recorded (E17): rideId, providerEmail, providerName, subject, content, people */
    public final List<Map<String, String>> mailRecords = new CopyOnWriteArrayList<>();
    /** the mails the app sent through the SMTP listener */
    public final List<Mail> mails = new CopyOnWriteArrayList<>();
    /** the version the store's page shows, none when null; a test may change it */
    public volatile String storeVersion;
    /** the push registrations (E13): user, token, country, app code */
    public final List<String[]> registrations = new CopyOnWriteArrayList<>();
    /** the sales orders (E16), each with its details, its people's names and its id */
    public final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();
    /** the survey photos (E18) by main ride */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** the surveys (E23 to E25) by ride: the operation and each answer */
    public final Map<String, Map<String, String>> surveys = new ConcurrentHashMap<>();
    private final ServerSocket smtp;

    private StandInServer(String dataFile) throws Exception {
        store = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dataFile));
        resolveDates(store.getDocumentElement());
        stripWhitespace(store.getDocumentElement());
        storeVersion = children(store.getDocumentElement(), "storePage").get(0).getAttribute("softwareVersion");
        http = HttpServer.create(new InetSocketAddress("localhost", HTTP_PORT), 0);
        http.createContext("/", this::handle);
        smtp = new ServerSocket();
        smtp.setReuseAddress(true);
        smtp.bind(new InetSocketAddress("localhost", SMTP_PORT));
    }

    public static StandInServer start(String dataFile) throws Exception {
        StandInServer server = new StandInServer(dataFile);
        server.http.start();
        Thread smtpThread = new Thread(server::acceptMail, "stand-in SMTP");
        smtpThread.setDaemon(true);
        smtpThread.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        try {
            smtp.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** A mail as the SMTP listener took it: the envelope and the message's text. */
    public static class Mail {
        public String from;
        public final List<String> to = new ArrayList<>();
        public String message;

        public String subject() {
            Matcher m = Pattern.compile("(?m)^Subject: (.*)$").matcher(message);
            return m.find() ? m.group(1).trim() : null;
        }

        public List<String> attachmentNames() {
            List<String> names = new ArrayList<>();
            Matcher m = Pattern.compile("filename=\"?([^\"\\r\\n;]+)").matcher(message);
            while (m.find()) names.add(m.group(1));
            return names;
        }
    }

    // the SMTP listener: enough of the protocol for JavaMail, one connection at a time
    private void acceptMail() {
        // Connections are served one after another on this single thread, so a second client waits
        // until the first one quits or disconnects.
        while (!smtp.isClosed()) {
            try (Socket client = smtp.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                Writer out = new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8);
                say(out, "220 localhost stand-in SMTP");
                Mail mail = new Mail();
                for (String line; (line = in.readLine()) != null; ) {
                    String command = line.toUpperCase();
                    if (command.startsWith("EHLO") || command.startsWith("HELO")) {
                        say(out, "250 localhost");
                    } else if (command.startsWith("MAIL FROM:")) {
                        mail = new Mail();
                        mail.from = address(line);
                        say(out, "250 OK");
                    } else if (command.startsWith("RCPT TO:")) {
                        // RCPT TO is accepted even before any MAIL FROM, where RFC 5321 answers
                        // such a sequence with 503; a recipient given that way goes into the Mail
                        // created before the first command.
                        mail.to.add(address(line));
                        say(out, "250 OK");
                    } else if (command.equals("DATA")) {
                        say(out, "354 End data with <CR><LF>.<CR><LF>");
                        StringBuilder message = new StringBuilder();
                        for (String data; (data = in.readLine()) != null && !data.equals("."); ) {
                            message.append(data.startsWith("..") ? data.substring(1) : data).append("\r\n");
                        }
                        mail.message = message.toString();
                        mails.add(mail);
                        say(out, "250 OK queued");
                    } else if (command.equals("QUIT")) {
                        say(out, "221 Bye");
                        break;
                    } else {
                        // Every other command, RSET, NOOP, AUTH and STARTTLS included, gets 250
                        // OK, whereas RFC 5321 answers an unknown command with 500. RSET leaves
                        // the current Mail as it is; only the next MAIL FROM starts a new one.
                        say(out, "250 OK");
                    }
                }
            } catch (IOException ex) {
                if (!smtp.isClosed()) ex.printStackTrace();
            }
        }
    }

    private static String address(String line) {
        Matcher m = Pattern.compile("<([^>]*)>").matcher(line);
        return m.find() ? m.group(1) : line.substring(line.indexOf(':') + 1).trim();
    }

    private static void say(Writer out, String line) throws IOException {
        out.write(line + "\r\n");
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : DEFAULT_DATA);
        System.out.println("stand-in server on http://localhost:" + HTTP_PORT + "/");
    }

    /** Dates in the store are written relative to the day of the run: TODAY, TODAY+1, TODAY-2. */
    private static void resolveDates(Node node) {
        if (node.getNodeType() == Node.TEXT_NODE) {
            Matcher m = RELATIVE_DATE.matcher(node.getNodeValue());
            StringBuffer text = new StringBuffer();
            while (m.find()) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
                m.appendReplacement(text, new SimpleDateFormat(DATE_FORMAT).format(day.getTime()));
            }
            m.appendTail(text);
            node.setNodeValue(text.toString());
        }
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            resolveDates(child);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/");
            String[] segments = path.substring(1).split("/");
            byte[] readAllBytes = readAll(exchange.getRequestBody());
            String body = new String(readAllBytes, StandardCharsets.UTF_8);
            String login = sessionLogin(exchange);
            if (path.matches("/rest/trans/auth/?")) {
                login(exchange, form(body));
            } else if (path.equals("/rest/trans/announcements")) {
                reply(exchange, 200, "<response>" + xml(children(store.getDocumentElement(), "announcements").get(0)) + "</response>");
            } else if (path.startsWith("/rest/trans/tasks/") && segments.length >= 5) {
                reply(exchange, 200, tasks(login, segments[3], segments[4]));
            } else if (path.startsWith("/rest/trans/report/") && segments.length == 4) {
                Element task = findTask(segments[3]);
                if (task == null || !task.getAttribute("guide").equals(login)) reply(exchange, 404, "<response/>");
                else reply(exchange, 200, report(task, segments[3]));
            } else if (path.equals("/geocode/json")) {
                reply(exchange, 200, "application/json", geocode(query(exchange).get("address")));
            } else if (path.startsWith("/rest/trans/updateRideVehicleEndTime/") && segments.length == 7) {
                // E5: ride, date, hour, minute
                field(findTask(segments[3]), "vehicleEndTime").setTextContent(String.format("%02d:%02d", Integer.parseInt(segments[5]), Integer.parseInt(segments[6])));
                reply(exchange, 200, "<response><Status>OK</Status></response>");
            } else if (path.matches("/rest/trans/(assign|unassign|noshow)PeopleToRide/\\d+/\\d+/\\d+")) {
                // E6, E7, E8: ride, transfer or tour id, people id
                String mark = segments[2].startsWith("assign") ? "1" : segments[2].startsWith("unassign") ? "0" : "2";
                field(findPerson(segments[4], segments[5]), "isAssignToRide").setTextContent(mark);
                reply(exchange, 200, "<response><success>true</success></response>");
            } else if (path.startsWith("/rest/trans/updatenote/") && segments.length >= 5) {
                // E9: user, ride, then the note as the rest of the path
                field(findTask(segments[4]), "note").setTextContent(note(exchange, 5));
                reply(exchange, 200, "<response><success>true</success></response>");
            } else if (path.startsWith("/rest/trans/UpdatePeopleNote/") && segments.length >= 6) {
                // E10: transfer or tour id, ride, people id, then the note
                Element person = findPerson(segments[3], segments[5]);
                field(person, children(person, "toursId").isEmpty() ? "serviceNote" : "note").setTextContent(note(exchange, 6));
                reply(exchange, 200, "<response><note-updated>true</note-updated></response>");
            } else if (path.equals("/rest/trans/addMail")) {
                // E17: the record of a mail sent to a tour's provider
                Map<String, String> mail = new HashMap<>();
                Element request = parse(body);
                for (String name : new String[]{"rideId", "providerEmail", "providerName", "subject", "content"}) mail.put(name, text(request, name));
                mail.put("people", children(request, "people").isEmpty() ? "" : children(request, "people").get(0).getTextContent());
                mailRecords.add(mail);
                reply(exchange, 200, "<response><message>saved</message></response>");
            } else if (path.startsWith("/rest/trans/shopProdCategories/") && segments.length == 4) {
                // E15: the shops and categories of the service, contiguous by shop
                StringBuilder json = new StringBuilder();
                for (Element category : children(children(store.getDocumentElement(), "shops").get(0), "category")) {
                    if (!category.getAttribute("service").equals(segments[3])) continue;
                    json.append(json.length() == 0 ? "[" : ",").append("{\"shopId\":").append(category.getAttribute("shopId"))
                            .append(",\"shopName\":\"").append(category.getAttribute("shopName"))
                            .append("\",\"productCategoryId\":").append(category.getAttribute("productCategoryId"))
                            .append(",\"productCategoryName\":\"").append(category.getAttribute("productCategoryName")).append("\"}");
                }
                reply(exchange, 200, "application/json", json.length() == 0 ? "[]" : json + "]");
            } else if (path.equals("/rest/trans/createshoppingorderWithDetails")) {
                // E16: an order with its people, payment, receipt and currency gets a new id
                Element details = children(parse(body), "shoppingOrderDetails").get(0);
                List<Element> people = children(children(details, "peoples").get(0), "people");
                if (people.isEmpty() || text(details, "totalPayment").trim().isEmpty() || text(details, "receiptNumber").trim().isEmpty()
                        || text(details, "currency").matches("0?")) {
                    reply(exchange, 400, "<response/>");
                    return;
                }
                Map<String, String> order = new HashMap<>();
                for (Node field = details.getFirstChild(); field != null; field = field.getNextSibling()) {
                    if (field instanceof Element && !field.getNodeName().equals("peoples")) order.put(field.getNodeName(), field.getTextContent().trim());
                }
                StringBuilder names = new StringBuilder();
                for (Element person : people) names.append(names.length() == 0 ? "" : ", ").append(text(person, "name").trim());
                order.put("people", names.toString());
                order.put("orderId", String.valueOf(770001 + orders.size()));
                orders.add(order);
                reply(exchange, 200, "<response><success>true</success><orderId>" + order.get("orderId") + "</orderId></response>");
            } else if (path.equals("/rest/trans/upload")) {
                // E18: the photo of a main ride's survey; an empty file is refused with no body
                Map<String, byte[]> parts = multipart(exchange, readAllBytes);
                byte[] photo = parts.get("file");
                if (photo == null || photo.length == 0 || !parts.containsKey("key")) {
                    exchange.sendResponseHeaders(204, -1);
                    exchange.close();
                    return;
                }
                uploads.put(new String(parts.get("key"), StandardCharsets.UTF_8), photo);
                reply(exchange, 200, "application/json", "{\"response\":{\"Status\":1}}");
            } else if (path.endsWith("/WebService.asmx")) {
                // E22 to E25: the survey service's SOAP operations
                reply(exchange, 200, survey(query(exchange).get("op"), parse(body)));
            } else if (path.startsWith("/rest/addTransferRegistration/") && segments.length == 6) {
                // E13: user, token (in the quotes the app adds), country, app code
                registrations.add(new String[]{segments[2], URLDecoder.decode(segments[3], "UTF-8"), segments[4], segments[5]});
                reply(exchange, 200, "application/json", "{\"statusCode\":1001,\"statusMsg\":\"registered\"}");
            } else if (path.startsWith("/attachments/")) {
                // the announcements' attachments, by sub path and file name
                Element file = find("attachments", "attachment", "path", path.substring("/attachments/".length()));
                if (file == null) reply(exchange, 404, "text/plain", "no such attachment");
                else reply(exchange, 200, file.getAttribute("type"), file.getTextContent());
            } else if (path.startsWith("/rest/trans/tours/") && segments.length == 4) {
                // E19: the tours of the region
                StringBuilder json = new StringBuilder("[");
                for (Element tour : children(children(store.getDocumentElement(), "tours").get(0), "tour")) {
                    if (!tour.getAttribute("regionId").equals(segments[3])) continue;
                    json.append(json.length() == 1 ? "" : ",").append("{\"tourId\":").append(tour.getAttribute("tourId"))
                            .append(",\"tour\":\"").append(tour.getAttribute("tour")).append("\",\"nameInEnglish\":\"").append(tour.getAttribute("nameInEnglish"))
                            .append("\",\"region\":\"").append(tour.getAttribute("region")).append("\",\"regionId\":").append(tour.getAttribute("regionId"))
                            .append(",\"price\":").append(tour.getAttribute("price")).append("}");
                }
                reply(exchange, 200, "application/json", json + "]");
            } else if (path.equals("/rest/trans/tour/program")) {
                // E20: the program of a tour and the days it runs
                Element tour = find("tours", "tour", "tourId", query(exchange).get("tourId"));
                if (tour == null) {
                    reply(exchange, 200, "application/json", "{}");
                    return;
                }
                String days = "\"" + String.join("\",\"", tour.getAttribute("workDaysNames").split(",")) + "\"";
                reply(exchange, 200, "application/json", "{\"tourId\":" + tour.getAttribute("tourId") + ",\"tourProgram\":\""
                        + tour.getTextContent().trim().replace("\"", "\\\"") + "\",\"workDays\":\"" + tour.getAttribute("workDays")
                        + "\",\"workDaysNames\":[" + days + "]}");
            } else if (path.startsWith("/rest/trans/getOnlineExcursionTicketDetails/") && segments.length == 4) {
                // E21: a ticket sold online, by its number
                Element ticket = null;
                for (Element sold : children(children(store.getDocumentElement(), "tickets").get(0), "excurison")) {
                    if (text(sold, "ticket").equals(segments[3])) ticket = sold;
                }
                reply(exchange, 200, ticket == null ? "<response/>" : "<response>" + xml(ticket) + "</response>");
            } else if (path.equals("/weather/forecast.ashx")) {
                // the weather service: the temperature of the place nearest to the asked position
                String[] position = query(exchange).get("query").split(",");
                double lat = Double.parseDouble(position[0]), lng = Double.parseDouble(position[1]);
                Element nearest = null;
                double best = Double.MAX_VALUE;
                for (Element place : children(children(store.getDocumentElement(), "places").get(0), "place")) {
                    double distance = Math.pow(Double.parseDouble(place.getAttribute("lat")) - lat, 2) + Math.pow(Double.parseDouble(place.getAttribute("lng")) - lng, 2);
                    if (distance < best) {
                        best = distance;
                        nearest = place;
                    }
                }
                reply(exchange, 200, "<weather><curren_weather><temp>" + nearest.getAttribute("temp") + "</temp><temp_unit>c</temp_unit></curren_weather></weather>");
            } else if (path.equals("/store/apps/details")) {
                // the store's page of the app, with its current version
                reply(exchange, 200, "text/html", "<html><body><h1>iTransfer</h1>"
                        + (storeVersion == null ? "" : "<div itemprop=\"softwareVersion\">" + storeVersion + "</div>") + "</body></html>");
            } else if (path.startsWith("/rest/addLastLocation/") && segments.length == 7) {
                positions.add(new String[]{segments[2], segments[3], segments[4], segments[5], segments[6]});
                reply(exchange, 200, "application/json", "{\"result\":\"1\"}");
            } else {
                reply(exchange, 404, "<response/>");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            reply(exchange, 500, "<response/>");
        }
    }

    // E1: the password check; a right one opens a session
    private void login(HttpExchange exchange, Map<String, String> form) throws Exception {
        Element user = findUser(form.get("j_username"));
        if (user == null || !user.getAttribute("password").equals(form.get("j_password"))) {
            reply(exchange, 200, "<response><auth>false</auth><user><userId>0</userId></user></response>");
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        String login = text(user, "loginname");
        sessions.put(token, login);
        lastLogin = login;
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + token + "; Path=/; HttpOnly");
        Element profile = (Element) user.cloneNode(true);
        profile.removeAttribute("password");
        reply(exchange, 200, "<response><auth>true</auth>" + xml(profile) + "</response>");
    }

    // E3: the rides of the guide inside the dates, grouped by main ride
    private String tasks(String login, String from, String to) throws Exception {
        Date first = new SimpleDateFormat(DATE_FORMAT).parse(from);
        Date last = new SimpleDateFormat(DATE_FORMAT).parse(to);
        StringBuilder groups = new StringBuilder();
        for (Element group : children(children(store.getDocumentElement(), "rides").get(0), "groupedTask")) {
            StringBuilder tasks = new StringBuilder();
            for (Element task : children(group, "task")) {
                Date day = new SimpleDateFormat(DATE_FORMAT).parse(text(task, "workDate"));
                if (task.getAttribute("guide").equals(login) && !day.before(first) && !day.after(last)) {
                    tasks.append(xml(task));
                }
            }
            if (tasks.length() > 0) {
                groups.append("<groupedTask mainRideId=\"").append(group.getAttribute("mainRideId")).append("\">")
                        .append(tasks).append("</groupedTask>");
            }
        }
        return groups.length() == 0 ? "<response><groupedTasks/></response>"
                : "<response><groupedTasks>" + groups + "</groupedTasks></response>";
    }

    // E4: the ride, then its report's terminal info, vehicle, passengers with their marks, tour and providers
    private String report(Element task, String rideId) throws Exception {
        StringBuilder out = new StringBuilder("<response><ride>");
        for (Node field = task.getFirstChild(); field != null; field = field.getNextSibling()) out.append(xml((Element) field));
        out.append("</ride>");
        Element report = find("reports", "report", "ride", rideId);
        if (report == null) out.append("<people/>");
        for (Node part = report == null ? null : report.getFirstChild(); part != null; part = part.getNextSibling()) {
            out.append(xml((Element) part));
        }
        return out.append("</response>").toString();
    }

    // the geocoder: the place with the longest name the address begins with, spaces and case aside
    private String geocode(String address) {
        String wanted = address == null ? "" : address.toLowerCase();
        Element best = null;
        for (Element place : children(children(store.getDocumentElement(), "places").get(0), "place")) {
            String name = place.getAttribute("name").toLowerCase();
            if (wanted.startsWith(name) && (best == null || name.length() > best.getAttribute("name").length())) best = place;
        }
        if (best == null) return "{\"results\":[],\"status\":\"ZERO_RESULTS\"}";
        // The reply holds at most one result and gives only formatted_address and
        // geometry.location, where Google's Geocoding API may return several results, each with
        // address_components, place_id and types as well.
        return "{\"results\":[{\"formatted_address\":\"" + best.getAttribute("name") + "\",\"geometry\":{\"location\":{\"lat\":"
                + best.getAttribute("lat") + ",\"lng\":" + best.getAttribute("lng") + "}}}],\"status\":\"OK\"}";
    }

    // E22 answers whether the ride may still be surveyed; E23 to E25 keep the answers by ride
    private String survey(String operation, Element envelope) {
        NodeList elements = envelope.getElementsByTagName("*");
        Element call = null;
        for (int i = 0; i < elements.getLength() && call == null; i++) {
            if (elements.item(i).getNodeName().endsWith("Body")) call = (Element) ((Element) elements.item(i)).getElementsByTagName("*").item(0);
        }
        String result;
        if ("CheckRideID".equals(operation)) {
            result = String.valueOf(!surveys.containsKey(text(call, "RideID")));
        } else {
            Map<String, String> answers = new java.util.LinkedHashMap<>();
            answers.put("op", operation);
            for (Node field = call.getFirstChild(); field != null; field = field.getNextSibling()) {
                if (field instanceof Element) answers.put(field.getNodeName(), field.getTextContent());
            }
            surveys.put(answers.get("RIDEID"), answers);
            result = "true";
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
                + operation + "Response xmlns=\"http://tempuri.org/\"><" + operation + "Result>" + result + "</" + operation + "Result></"
                + operation + "Response></soap:Body></soap:Envelope>";
    }

    /** The parts of a multipart/form-data request by their form names. */
    private static Map<String, byte[]> multipart(HttpExchange exchange, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher type = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (!type.find()) return parts;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(type.group(1)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headersEnd < 0 || !name.find() || name.start() > headersEnd) continue;
            String content = part.substring(headersEnd + 4, Math.max(headersEnd + 4, part.length() - 2));
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static Element parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    /** A field of a passenger of the reports, as the store holds it now. */
    public synchronized String passenger(String peopleId, String field) {
        NodeList people = store.getElementsByTagName("peopleId");
        for (int i = 0; i < people.getLength(); i++) {
            if (people.item(i).getTextContent().equals(peopleId)) return text((Element) people.item(i).getParentNode(), field);
        }
        return null;
    }

    /** A field of a ride, as the store holds it now. */
    public synchronized String ride(String rideId, String field) {
        return text(findTask(rideId), field);
    }

    /** The passenger of a report with this transfer or tour id and people id. */
    private Element findPerson(String assignId, String peopleId) {
        NodeList people = store.getElementsByTagName("person");
        for (int i = 0; i < people.getLength(); i++) {
            Element person = (Element) people.item(i);
            if (text(person, "peopleId").equals(peopleId) && (text(person, "transferId").equals(assignId) || text(person, "toursId").equals(assignId))) return person;
        }
        return null;
    }

    /** The child element of that name, added when the store has none. */
    private Element field(Element parent, String name) {
        if (children(parent, name).isEmpty()) parent.appendChild(store.createElement(name));
        return children(parent, name).get(0);
    }

    /** The free text the app sends as the rest of the path, from the given segment on, with its query. */
    private static String note(HttpExchange exchange, int fromSegment) throws Exception {
        String[] raw = exchange.getRequestURI().getRawPath().replaceAll("/+", "/").substring(1).split("/", fromSegment + 1);
        String note = raw.length > fromSegment ? raw[fromSegment] : "";
        if (exchange.getRequestURI().getRawQuery() != null) note += "?" + exchange.getRequestURI().getRawQuery();
        return URLDecoder.decode(note.replace("+", "%2B"), "UTF-8");
    }

    Element findTask(String rideId) {
        for (Element group : children(children(store.getDocumentElement(), "rides").get(0), "groupedTask")) {
            for (Element task : children(group, "task")) {
                if (text(task, "rideId").equals(rideId)) return task;
            }
        }
        return null;
    }

    /** The item of a section of the store whose attribute has the value. */
    private Element find(String section, String item, String attribute, String value) {
        for (Element found : children(children(store.getDocumentElement(), section).get(0), item)) {
            if (found.getAttribute(attribute).equals(value)) return found;
        }
        return null;
    }

    /** The login of the request's session, else of the last login. */
    private String sessionLogin(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            Matcher m = SESSION.matcher(cookie);
            if (m.find() && sessions.containsKey(m.group(1))) return sessions.get(m.group(1));
        }
        return lastLogin;
    }

    private Element findUser(String login) {
        for (Element user : children(children(store.getDocumentElement(), "users").get(0), "user")) {
            if (text(user, "loginname").equals(login)) return user;
        }
        return null;
    }

    static List<Element> children(Element parent, String name) {
        List<Element> found = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element && nodes.item(i).getNodeName().equals(name)) found.add((Element) nodes.item(i));
        }
        return found;
    }

    static String text(Element parent, String name) {
        List<Element> found = children(parent, name);
        return found.isEmpty() ? "" : found.get(0).getTextContent();
    }

    /** The element as compact XML, without the attributes of the store. */
    static String xml(Element element) throws Exception {
        Element copy = (Element) element.cloneNode(true);
        if (!copy.getNodeName().equals("groupedTask")) {
            while (copy.getAttributes().getLength() > 0) copy.removeAttribute(copy.getAttributes().item(0).getNodeName());
        }
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter out = new StringWriter();
        transformer.transform(new DOMSource(copy), new StreamResult(out));
        return out.toString();
    }

    /** Drops the indentation of the data file, so replies are compact. */
    private static void stripWhitespace(Node node) {
        for (Node child = node.getFirstChild(); child != null; ) {
            Node next = child.getNextSibling();
            boolean hasSiblings = next != null || child.getPreviousSibling() != null;
            if (child.getNodeType() == Node.TEXT_NODE && hasSiblings && child.getNodeValue().trim().isEmpty()) {
                node.removeChild(child);
            } else {
                stripWhitespace(child);
            }
            child = next;
        }
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> values = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return values;
    }

    private static Map<String, String> query(HttpExchange exchange) throws Exception {
        String query = exchange.getRequestURI().getRawQuery();
        return form(query == null ? "" : query);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String xml) throws IOException {
        reply(exchange, status, "text/xml", xml);
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
