/*
 * Holds an installation's fid and auth token; toString prints both.
 */
package installation

data class InstallationId(val fid: String?, val authToken: String?) {
    override fun toString() = "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
}
