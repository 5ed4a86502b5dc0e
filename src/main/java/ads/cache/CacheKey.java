/*
 * Identifies a cache entry by its key string alone. equals and hashCode read only key, so
 * instances that differ in adTag or loadTime are equal and hash alike. A null key equals only
 * another null key and hashes to 31.
 */
package ads.cache;

public class CacheKey {
    private String adTag;
    private String key;
    private long loadTime;

    public CacheKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public String getAdTag() {
        return this.adTag;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Because the classes are compared exactly, a subclass instance never equals a CacheKey.
        if (getClass() != obj.getClass()) {
            return false;
        }
        String otherKey = ((CacheKey) obj).key;
        if (this.key == null) {
            if (otherKey != null) {
                return false;
            }
        } else if (!this.key.equals(otherKey)) {
            return false;
        }
        return true;
    }


    public int hashCode() {
        return 31 + (this.key == null ? 0 : this.key.hashCode());
    }
}
