#!/usr/bin/env bash
# Called by the pom: unpacks the classes of each AAR in target/aars into target/classes, then runs
# Debian's aapt on src/main/res and the AARs' res/ to make target/resources.ap_ and an R class for
# the app and for every library package.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aars-unpacked target/generated-sources/r
mkdir -p target/classes target/generated-sources/r
resources=(-S src/main/res)
packages=()
for aar in target/aars/*.aar; do
    dir=target/aars-unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
    if [ -d "$dir/res" ]; then resources+=(-S "$dir/res"); fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resources[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
