package unnamed;

public interface ResourceLocator {
    Resource findResource(String name);
}
