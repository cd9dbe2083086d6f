// Stand-in for the library configuration base that config/ListConfig extends (config.BaseConfig): keeps the patterns, tags and type mappings it is given.
package config;

import java.util.ArrayList;
import java.util.Set;

public class BaseConfig {
    public final String[] patterns;
    public final Set tags;
    public final ArrayList typeMappings;

    public BaseConfig(String[] patterns, Set tags, ArrayList typeMappings) {
        this.patterns = patterns;
        this.tags = tags;
        this.typeMappings = typeMappings;
    }
}
