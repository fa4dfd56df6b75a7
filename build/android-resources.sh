#!/usr/bin/env bash
# Does for Maven what the Android build does for AARs: puts each AAR's classes on the class path,
# compiles the app's res/ with every AAR's res through Debian's aapt into R classes and a resource
# apk, and tells Robolectric where the manifest and that apk are.
# Run by exec-maven-plugin in generate-sources, from the project's folder; $1 is framework-res.apk,
# $2 the build directory.
set -euo pipefail
framework=$1
target=$2
manifest=$PWD/src/main/AndroidManifest.xml
package=com.iphonelauncher.ioslauncher.oslauncher
mkdir -p "$target/aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/aapt"

res_args=() packages=()
while read -r line; do
  # lines of `dependency:list`: group:artifact:aar:version:scope:/path/to.aar
  [[ $line == *:aar:* ]] || continue
  line=${line#"${line%%[! ]*}"}
  scope=$(cut -d: -f5 <<<"$line")
  aar=$(cut -d: -f6- <<<"$line")
  aar=${aar%% -- *}
  name=$(basename "$aar" .aar)
  dir=$target/aars/$name
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ "$scope" != test ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done < "$target/aars.txt"

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -J "$target/generated-sources/aapt" --extra-packages "$extra" \
  -F "$target/app-resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/app-resources.ap_
android_custom_package=$package
EOF
