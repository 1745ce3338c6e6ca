// Stand-in for EpMedia's VideoHandle.EpVideo (an ffmpeg edit job); a type only here.
package VideoHandle;

public class EpVideo {
}
