#!/bin/bash
# Called by maven-antrun-plugin in generate-sources.
#  1. explode every AAR copied by maven-dependency-plugin into target/aar/<groupId.artifactId>/
#  2. merge their classes.jar (+ libs/*.jar) into target/classes (main AARs) or
#     target/test-classes (test AARs such as androidx.test:monitor)
#  3. run Debian's aapt (v1) once: R.java for the app and for every AAR package whose
#     classes read their own R, plus a binary resources apk (with assets) for Robolectric.
# usage: android-prep.sh <basedir> <builddir>
# The app's own R packages and the stand-ins' (stubs/res) come out under the same ids.
set -euo pipefail
base=$1; build=$2
fw=/usr/share/android-framework-res/framework-res.apk
explode() {   # $1 = dir with *.aar, $2 = exploded root, $3 = classes dest
  mkdir -p "$2" "$3"
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d="$2/$(basename "$a" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # exit code 11 = "nothing matched the -x pattern" (jar without META-INF): fine
      if [ -e "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$3" || [ $? -eq 11 ]; fi
    done
  done
}
explode "$build/aar-files" "$build/aar" "$build/classes"
explode "$build/test-aar-files" "$build/test-aar" "$build/test-classes"

gen=$build/generated-sources/aapt
rm -rf "$gen"; mkdir -p "$gen"
resargs=(-S "$base/src/main/res" -S "$base/stubs/res")
pkgs=(com.drarebex.senssuncloudv2 drarebex.blelib com.haibin.calendarview com.bigkoo.pickerview com.hjq.base com.jr.jrfitbitsdk)
for d in "$build"/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resargs+=(-S "${d%/}/res"); fi
  # an R.java is needed only for AAR packages whose own classes read <package>.R at runtime
  if [ -s "$d/R.txt" ] && [ -f "$d/classes.jar" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # (grep -c reads the whole stream: grep -q would SIGPIPE unzip, which pipefail reports as failure)
    n=$(unzip -p "$d/classes.jar" | grep -ac "${p//.//}/R\\$" || true)
    if [ -n "$p" ] && [ "${n:-0}" -gt 0 ]; then pkgs+=("$p"); fi
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  "${resargs[@]}" \
  "${assets[@]}" \
  -I "$fw" \
  -J "$gen" \
  --extra-packages "$extra" \
  -F "$build/senssunlife.apk"
