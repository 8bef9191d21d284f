// Stand-in for the outside sound library's OpenAL back end: it holds the sources by name;
// each source plays through javax.sound.sampled rather than OpenAL.
package paulscode.sound.libraries;

import java.util.HashMap;

import paulscode.sound.Source;

public class LibraryLWJGLOpenAL {
    private final HashMap<String, Source> sources = new HashMap<String, Source>();

    public HashMap<String, Source> getSources() {
        return this.sources;
    }
}
