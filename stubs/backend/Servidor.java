// Replacement for the app's backend (can't be had here): a small HTTP server on 127.0.0.1 with its
// state in memory. People and their points and tokens, the offers of stubs/campanas.json and who
// has done each, and the privacy page. Every answer carries a "codigo": 1 done, 2 unknown person
// or account refused (one account an email), 3 no campaign left, or campaign unknown or done.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Servidor {

    private final HttpServer http;
    private final Map<String, JSONObject> personas = new HashMap<>();
    private final JSONArray campanas;
    private final Set<String> hechas = new HashSet<>();

    private Servidor(int puerto) throws IOException {
        try (InputStream in = Servidor.class.getResourceAsStream("/campanas.json")) {
            campanas = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        http.createContext("/", this::atender);
        http.start();
    }

    /** Starts the server on the port, or on a free one with 0. */
    public static Servidor iniciar(int puerto) throws IOException {
        return new Servidor(puerto);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void detener() {
        http.stop(0);
    }

    /** The stored person with this uid (uid, email, idioma, nombre, token, puntos), or null. */
    public synchronized JSONObject persona(String uid) {
        return personas.get(uid);
    }

    private void atender(HttpExchange intercambio) throws IOException {
        String ruta = intercambio.getRequestURI().getRawPath();
        byte[] respuesta;
        String tipo = "application/json; charset=utf-8";
        int estado = 200;
        try {
            if (ruta.equals("/privacy.html")) {
                tipo = "text/html; charset=utf-8";
                respuesta = "<html><body><h1>Política de privacidad</h1><p>Guardamos tu correo, tu nombre y tus puntos.</p></body></html>"
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                String cuerpo = new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject json = responder(intercambio.getRequestMethod(), ruta,
                        cuerpo.isEmpty() ? new JSONObject() : new JSONObject(cuerpo));
                if (json == null) {
                    estado = 404;
                    json = new JSONObject().put("error", "no encontrado");
                }
                respuesta = json.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            estado = 400;
            respuesta = ("{\"error\":" + JSONObject.quote(e.getMessage()) + "}").getBytes(StandardCharsets.UTF_8);
        }
        intercambio.getResponseHeaders().set("Content-Type", tipo);
        intercambio.sendResponseHeaders(estado, respuesta.length);
        try (OutputStream out = intercambio.getResponseBody()) {
            out.write(respuesta);
        }
    }

    /** The answer to a request, or null for an unknown path. */
    synchronized JSONObject responder(String metodo, String ruta, JSONObject cuerpo) throws JSONException {
        String[] partes = ruta.substring(1).split("/");
        for (int i = 0; i < partes.length; i++) {
            partes[i] = URLDecoder.decode(partes[i], StandardCharsets.UTF_8);
        }
        JSONObject persona = personas.get(cuerpo.optString("uid"));
        switch (metodo + " " + ruta) {
            case "POST /persona/nueva":
                if (persona != null || conCorreo(cuerpo.getString("email")) != null) {
                    return codigo(2);
                }
                personas.put(cuerpo.getString("uid"), new JSONObject().put("uid", cuerpo.getString("uid"))
                        .put("email", cuerpo.getString("email")).put("idioma", cuerpo.optString("idioma"))
                        .put("nombre", cuerpo.optString("nombre")).put("token", "None").put("puntos", 0));
                return codigo(1);
            case "POST /persona/token":
                if (persona == null) {
                    return codigo(2);
                }
                persona.put("token", cuerpo.getString("token"));
                return codigo(1);
            case "POST /persona/puntos":
                if (persona == null) {
                    return codigo(2);
                }
                persona.put("puntos", persona.getInt("puntos") + cuerpo.getInt("puntos"));
                return codigo(1);
            case "POST /instagram/seguidores/registro":
                return registrar("instagram", cuerpo.getString("campana"), cuerpo.getString("correo"));
            case "POST /youtube/suscriptores/registro":
                return registrar("youtube", cuerpo.getString("campana"), cuerpo.getString("correo"));
        }
        if (!metodo.equals("GET")) {
            return null;
        }
        if (partes.length == 3 && ruta.startsWith("/persona/obtener/")) {
            persona = personas.get(partes[2]);
            return persona == null ? codigo(2) : codigo(1).put("persona",
                    new JSONObject().put("token", persona.getString("token")).put("puntos", persona.getInt("puntos")));
        }
        if (partes.length == 5 && partes[2].equals("oferta")
                && (ruta.startsWith("/instagram/seguidores/") || ruta.startsWith("/youtube/suscriptores/"))) {
            for (int i = 0; i < campanas.length(); i++) {
                JSONObject campana = campanas.getJSONObject(i);
                if (campana.getString("red").equals(partes[0]) && !hechas.contains(campana.getString("_id") + " " + partes[3])) {
                    return codigo(1).put("oferta", campana);
                }
            }
            return codigo(3);
        }
        return null;
    }

    /** Records that this email did the campaign and credits its points to that person. */
    private JSONObject registrar(String red, String campanaId, String correo) throws JSONException {
        for (int i = 0; i < campanas.length(); i++) {
            JSONObject campana = campanas.getJSONObject(i);
            if (campana.getString("red").equals(red) && campana.getString("_id").equals(campanaId)) {
                JSONObject persona = conCorreo(correo);
                if (persona != null && hechas.add(campanaId + " " + correo)) {
                    persona.put("puntos", persona.getInt("puntos") + campana.getInt("puntos"));
                    return codigo(1);
                }
            }
        }
        return codigo(3);
    }

    /** The person with this email, or null: one account an email. */
    private JSONObject conCorreo(String correo) throws JSONException {
        for (JSONObject persona : personas.values()) {
            if (persona.getString("email").equals(correo)) {
                return persona;
            }
        }
        return null;
    }

    private static JSONObject codigo(int codigo) throws JSONException {
        return new JSONObject().put("codigo", codigo);
    }
}
