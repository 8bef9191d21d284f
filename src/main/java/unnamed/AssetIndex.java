/*
 * Builds a lookup from index keys to files by reading a JSON index in the given assets folder and
 * resolving each entry to a file under an objects subfolder. The constructor does all the work,
 * and getFileMap hands back that same map rather than a copy, so callers see and can change it. A
 * null index id leaves the map empty. A missing index file or malformed JSON logs an error and
 * leaves whatever entries were added before the failure.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Maps;
import com.google.common.io.Files;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class AssetIndex {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final String EMPTY_STRING = "";
    private final Map fileMap;

    public Map getFileMap() {
        return this.fileMap;
    }

    public AssetIndex(File assetsFolder, String indexId) {
        super();
        this.fileMap = Maps.newHashMap();
        // With a null id no file is read and the map stays empty.
        if(indexId != null) {
            File objectsFolder = new File(assetsFolder, StringPool.decode(""));
            File indexFile = new File(assetsFolder, StringTable.decode("") + indexId + StringPool.decode(""));
            BufferedReader reader = null;
            try {
                reader = Files.newReader(indexFile, Charsets.UTF_8);
                JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
                JsonObject objects = JsonUtil.getJsonObjectOrNull(root, StringTable.decode(""), null);
                if(objects != null) {
                    Iterator iterator = objects.entrySet().iterator();
                    while(true) {
                        if(!iterator.hasNext()) {
                            // This is the loop's only exit, and the finally block still closes the
                            // reader.
                            return;
                        }
                        Map.Entry entry = (Map.Entry)iterator.next();
                        // Each entry must itself be a JSON object, otherwise this cast throws
                        // ClassCastException, which neither catch clause handles.
                        JsonObject value = (JsonObject)entry.getValue();
                        // The limit of 2 keeps everything after the first split in the second
                        // part, so at most one separator is put back when the key is rebuilt.
                        String[] keyParts = ((String)entry.getKey()).split("", 2);
                        String key = keyParts.length == 1 ? keyParts[0] : "" + keyParts[0] + StringPool.decode("") + keyParts[1];
                        String fileName = JsonUtil.getString(value, StringTable.decode(""));
                        // The first two characters of the stored name choose the subfolder, so a
                        // name shorter than two characters makes substring throw.
                        File file = new File(objectsFolder, "" + fileName.substring(0, 2) + "" + fileName);
                        this.fileMap.put(key, file);
                    }
                }
            }
            catch(JsonParseException e) {
                // Entries added before the parse failure stay in the map.
                LOGGER.error(StringPool.decode("") + indexFile);
                return;
            }
            catch(FileNotFoundException e) {
                LOGGER.error(StringTable.decode("") + indexFile);
                return;
            }
            finally {
                IOUtils.closeQuietly(reader);
            }
        }
    }
}
