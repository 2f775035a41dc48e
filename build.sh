#!/usr/bin/env bash
# Builds the app: fetches the dependencies, puts each AAR's classes.jar on the class path, makes R and the
# resource package with Debian's aapt, then runs Maven.
#   ./build.sh test       build and run the tests under Robolectric
#   ./build.sh <goals>    any other Maven goals, after the same preparation
set -euo pipefail
cd "$(dirname "$0")"
T=target                 # dependencies and the AARs' class path, shared by every run
O=${OUT:-target}         # this run's output (R, resource package, classes); OUT=target/x keeps runs apart
FW=/usr/share/android-framework-res/framework-res.apk
[ -f "$FW" ] || { echo "needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)"; exit 2; }

# 1. dependencies, AAR class path and resources
if [ ! -f $T/aar/classpath.jar ] || [ "$(cat $T/aar/pom.sum 2>/dev/null)" != "$(cksum < pom.xml)" ]; then
  rm -rf $T/deps $T/aar
  mvn -B -q -P '!aars' dependency:copy-dependencies -DoutputDirectory=$T/deps -Dmdep.prependGroupId=true
  mkdir -p $T/aar/res
  : > $T/aar/packages.txt
  for f in $T/deps/*.aar; do
    n=$(basename "$f" .aar); d=$T/aar/x/$n
    mkdir -p "$d" && unzip -q -o "$f" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    [ -f "$d/classes.jar" ] && cp "$d/classes.jar" "$T/aar/$n.jar"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && cp "$j" "$T/aar/$n--$(basename "$j")"; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      rm -rf "$T/aar/res/$n" && mv "$d/res" "$T/aar/res/$n"
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> $T/aar/packages.txt
    fi
  done
  rm -rf $T/aar/x
  cksum < pom.xml > $T/aar/pom.sum
  (cd $T/aar && { echo "Manifest-Version: 1.0"; printf 'Class-Path: %s\n' "$(ls *.jar | tr '\n' ' ')" | fold -w 70 | sed '2,$s/^/ /'; } > manifest.txt \
     && jar cfm classpath.jar manifest.txt)
fi

# 2. R and the resource package
mkdir -p $O/generated-sources/r $O/test-config/com/android/tools
aapt_args=(-M src/main/AndroidManifest.xml -S src/main/res)
for r in $T/aar/res/*; do aapt_args+=(-S "$r"); done
aapt package -f -m --auto-add-overlay --no-version-vectors -I "$FW" "${aapt_args[@]}" \
  --extra-packages "$(paste -sd: $T/aar/packages.txt)" -J $O/generated-sources/r -F $O/resources.ap_
cat > $O/test-config/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$O/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.evtatec.lvyouquan
P

exec mvn -B -Dout.dir="$PWD/$O" "${@:-test}"
