#!/bin/sh
# Build step run by the pom at generate-sources: puts the classes of the AARs on the class path
# (Maven puts no AAR there), then makes R and the resource package with aapt. Robolectric reads
# the package through test_config.properties.
set -e
target=$(cd "$1" 2>/dev/null || mkdir -p "$1"; cd "$1"; pwd)
frameworkres=$2
for scope in main test; do
  out=$target/classes
  [ $scope = test ] && out=$target/test-classes
  mkdir -p "$out"
  for aar in "$target"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    unzip -p "$aar" classes.jar > "$target/aar/classes.jar" 2>/dev/null || continue
    unzip -o -q "$target/aar/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]
  done
done
gen=$target/generated-sources/r
mkdir -p "$gen"
assets=
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res $assets \
  -I "$frameworkres" -F "$target/resources.ap_"
javac -nowarn -source 8 -target 8 -d "$target/classes" "$gen"/com/zenveza/smartcontrolor/framework/R.java
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=com.zenveza.smartcontrolor.framework
PROPS
